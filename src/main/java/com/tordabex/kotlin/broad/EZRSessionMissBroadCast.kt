/*
 * Turns a session-timeout broadcast into an app-wide event. The receiver reads a ResponseData from
 * the intent extras and, only when its status code is 1003, posts a ResponseEventInterceptor with
 * code 301 on the default EventBus.
 */
package com.tordabex.kotlin.broad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zendador.db.lib.beans.base.ResponseData
import com.zendador.http.event.ResponseEventInterceptor
import org.greenrobot.eventbus.EventBus

class EZRSessionMissBroadCast : BroadcastReceiver() {
    /**
     * 接收session超时广播
     */
    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        val responseData = bundle?.getSerializable("EZR_SESSION_MISSED_ACT") as ResponseData<*>
        responseData.let {
            // A null status code counts as 200, so it reaches the empty branch and nothing is
            // posted.
            val statusCode = it.statusCode ?: 200
            when (statusCode) {
                1003 -> EventBus.getDefault().post(ResponseEventInterceptor(301, "登录超时"))
                else -> {}
            }
        }
    }
}
