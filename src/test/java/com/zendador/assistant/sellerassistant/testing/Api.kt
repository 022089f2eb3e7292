package com.zendador.assistant.sellerassistant.testing

import android.os.Looper
import com.zendador.http.EzrHttpClient
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/** Runs the API stand-in on a loopback port for one test and points the app's setting at it. */
class Api : ExternalResource() {
    lateinit var server: ApiServer

    override fun before() {
        server = ApiServer().start()
        System.setProperty(EzrHttpClient.BASE_URL_PROPERTY, server.baseUrl)
    }

    override fun after() {
        server.stop()
        System.clearProperty(EzrHttpClient.BASE_URL_PROPERTY)
    }
}

/** Runs the main looper until the condition holds, as replies from worker threads arrive. */
fun idleUntil(timeoutMs: Long = 5_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}
