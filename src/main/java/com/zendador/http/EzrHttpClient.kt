/*
 * The app's HTTP client. Each call POSTs its parameters as JSON to <base>/<path> on the app's own
 * worker pool and hands the decoded ResponseData to the callback on that worker. The base address
 * is a setting: the system property ezr.api.base, else the string resource api_base. A failed
 * request comes back as an unsuccessful ResponseData with a message.
 */
package com.zendador.http

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendador.assistant.sellerassistant.R
import com.zendador.db.lib.beans.base.ResponseData
import com.zendador.framework.ezrsdk.executor.EzrExecutor
import com.zendador.framework.ezrsdk.executor.EzrThreadPoolExecutor
import com.zendador.framework.ezrsdk.executor.UncaughtThrowableStrategy
import com.zendador.framework.ezrsdk.log.XLog
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL

object EzrHttpClient {
    const val BASE_URL_PROPERTY = "ezr.api.base"
    private const val TAG = "EzrHttpClient"
    private const val TIMEOUT_MS = 10_000

    private val gson = Gson()
    private val executor = EzrExecutor(EzrThreadPoolExecutor.newSourceCacheExecutor(4, object : UncaughtThrowableStrategy {
        override fun handle(t: Throwable) {
            XLog.e(TAG, "request failed", t)
        }
    }))

    fun <T> post(context: Context, path: String, params: Map<String, Any?>, dataType: Type, callback: (ResponseData<T>) -> Unit) {
        val base = System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.api_base)
        executor.execute { callback(request(base.trimEnd('/') + "/" + path, params, dataType)) }
    }

    private fun <T> request(url: String, params: Map<String, Any?>, dataType: Type): ResponseData<T> = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.outputStream.use { it.write(gson.toJson(params).toByteArray(Charsets.UTF_8)) }
        val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
            .reader(Charsets.UTF_8).use { it.readText() }
        gson.fromJson(body, TypeToken.getParameterized(ResponseData::class.java, dataType).type)
    } catch (e: Exception) {
        XLog.e(TAG, "$url failed", e)
        ResponseData<T>().apply { Msg = "网络异常，请稍后再试" }
    }
}
