/*
 * Stand-in for the app's backend API (the real one cannot be had): a small working server on a
 * loopback port (JDK HttpServer and Gson). Each route takes the JSON body the app's HTTP client
 * POSTs and answers the envelope the app decodes: Data, IsSuccess, Msg, statusCode. Tests and the
 * launcher start it in-process and point the setting ezr.api.base at baseUrl.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

class ApiServer {
    private class Reply(val Data: Any?, val IsSuccess: Boolean, val Msg: String, val statusCode: Int = 200)

    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = HashMap<String, (JsonObject) -> Reply>()

    /** SMS codes sent, by "area mobile" */
    val codes = ConcurrentHashMap<String, String>()

    /** account passwords, by "area mobile" */
    val passwords = ConcurrentHashMap<String, String>()

    /** help-center entries (Id, Title, Content), by page code */
    val helps = ConcurrentHashMap(mapOf(
        "woderenwu" to listOf(
            mapOf("Id" to 1, "Title" to "如何查看我的任务", "Content" to "在任务页查看进行中的任务"),
            mapOf("Id" to 2, "Title" to "资料在哪里下载", "Content" to "在资料页点击资料即可下载"),
            mapOf("Id" to 3, "Title" to "任务奖励何时发放", "Content" to "任务完成后次日发放"))))

    /** the app's newest version and the prompt for it */
    @Volatile
    var version: Map<String, Any> = mapOf("VersionCode" to 1, "Title" to "发现新版本", "Msg" to "新版本已发布，请前往更新")

    /** the signed-in user with their menus and shop */
    @Volatile
    var user: Map<String, Any> = mapOf("Menus" to listOf("mendianyeji"), "Shop" to mapOf("BrandName" to "优选服饰"))

    /** the live foreshow entries (Title, AnchorName, StartTime, CoverUrl), in list order */
    @Volatile
    var foreshows: List<Map<String, Any>> = (1..25).map {
        mapOf("Title" to "新品直播第${it}场", "AnchorName" to "主播${it}号", "StartTime" to "2026-12-${"%02d".format(it)} 20:00", "CoverUrl" to "")
    }

    /** members (VipInfo fields), by VipId */
    val members = ConcurrentHashMap(mapOf(
        12L to mapOf("VipId" to 12, "Name" to "张丽", "Sex" to "2", "GradeName" to "金卡会员"),
        13L to mapOf("VipId" to 13, "Name" to "", "NickName" to "阿强", "Sex" to "1", "GradeName" to "银卡会员")))

    /** the paths asked for, in order */
    val requests = CopyOnWriteArrayList<String>()

    val baseUrl: String get() = "http://" + http.address.hostString + ":" + http.address.port + "/"

    init {
        routes["User/SmsVerifyCode"] = { body ->
            val account = body.text("AreaCode") + " " + body.text("Mobile")
            val code = String.format("%06d", Random.nextInt(1_000_000))
            codes[account] = code
            println("SMS gateway: to +$account: 您的验证码是 $code")
            Reply("1", true, "")
        }
        routes["User/SmsResetPwd"] = { body ->
            val account = body.text("AreaCode") + " " + body.text("Mobile")
            if (codes[account] == null || codes[account] != body.text("Code")) {
                Reply(null, false, "验证码错误")
            } else {
                codes.remove(account)
                passwords[account] = body.text("NewPwd")
                Reply("1", true, "")
            }
        }
        routes["Help/PageHelp"] = { body -> Reply(helps[body.text("Code")] ?: emptyList<Any>(), true, "") }
        routes["App/Version"] = { Reply(version, true, "") }
        routes["User/UserInfo"] = { Reply(user, true, "") }
        routes["Vip/VipInfo"] = { body ->
            val member = body.text("VipId").toLongOrNull()?.let { members[it] }
            if (member == null) Reply(null, false, "会员不存在") else Reply(member, true, "")
        }
        routes["Live/ForeshowList"] = { body ->
            val size = body.get("PageSize").asInt
            val page = foreshows.drop((body.get("PageIndex").asInt - 1) * size).take(size)
            Reply(mapOf("status" to true, "result" to page), true, "")
        }
        http.createContext("/") { exchange ->
            val body = exchange.requestBody.reader(Charsets.UTF_8).use { it.readText() }
            val path = exchange.requestURI.path.trim('/')
            requests.add(path)
            val route = routes[path]
            val reply = if (route == null) Reply(null, false, "接口不存在")
                else route(gson.fromJson(body, JsonObject::class.java) ?: JsonObject())
            val bytes = gson.toJson(reply).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (route == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start(): ApiServer {
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun JsonObject.text(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
}
