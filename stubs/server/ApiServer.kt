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
        http.createContext("/") { exchange ->
            val body = exchange.requestBody.reader(Charsets.UTF_8).use { it.readText() }
            val route = routes[exchange.requestURI.path.trim('/')]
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
