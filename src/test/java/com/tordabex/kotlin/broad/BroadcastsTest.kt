/*
 * Sends two app broadcasts and checks what they cause. A session reply should reach the default
 * EventBus as a ResponseEventInterceptor, but only for one status code. An upload stop should stop
 * UpCommunityService and toast its message. send drains the main looper, so the receivers have run
 * before each assertion.
 */
package com.tordabex.kotlin.broad

import android.content.Intent
import android.os.Looper
import com.tordabex.kotlin.activity.community.service.UpCommunityService
import com.zendador.db.lib.beans.base.ResponseData
import com.zendador.http.event.ResponseEventInterceptor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BroadcastsTest {
    private val app = RuntimeEnvironment.getApplication()

    class Events {
        val received = ArrayList<ResponseEventInterceptor>()

        @Subscribe
        fun on(event: ResponseEventInterceptor) {
            received.add(event)
        }
    }

    private fun send(action: String, intent: Intent) {
        // setPackage keeps delivery inside this app, and idling runs the queued receivers now,
        // before the assertions read what they did.
        app.sendBroadcast(intent.setAction(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onlyATimedOutSessionPostsTheLoginEvent() {
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            // Only the 1003 reply is expected to produce an event, and that event carries code 301
            // rather than the reply's own status.
            for (code in listOf(200, 1003)) {
                val reply = ResponseData<String>().apply { statusCode = code }
                send("com.zendador.assistant.sellerassistant.SESSION_MISSED", Intent().putExtra("EZR_SESSION_MISSED_ACT", reply))
            }
            assertEquals(listOf(301 to "登录超时"), events.received.map { it.code to it.msg })
        } finally {
            // The default bus is process-wide, so unregistering in finally keeps this collector
            // out of later tests even when the assertion fails.
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun uploadStopStopsTheServiceAndSaysWhy() {
        send("com.zendador.assistant.sellerassistant.UP_COMMUNITY_STOP", Intent().putExtra("msg", "上传已取消"))
        val stopped = shadowOf(app).nextStoppedService
        assertEquals(UpCommunityService::class.java.name, stopped.component!!.className)
        assertEquals("com.zendador.community.upload.service", stopped.action)
        assertEquals("上传已取消", ShadowToast.getTextOfLatestToast())
    }
}
