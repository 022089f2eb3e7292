/*
 * Stops the community upload service when this broadcast arrives. With a non-null context it
 * builds an explicit intent for UpCommunityService with the upload action, stops the service, logs
 * the stop, and shows the intent's "msg" extra as a long toast.
 */
package com.tordabex.kotlin.broad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordabex.kotlin.activity.community.service.UpCommunityService
import com.zendador.framework.ezrsdk.log.XLog
import com.zendador.seller.core.kotlin.utils.Toast_Long

class UPCommunityBroadCast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val mIntent = Intent(context, UpCommunityService::class.java)
            mIntent.action = "com.zendador.community.upload.service"
            context.stopService(mIntent)
            XLog.v(javaClass.simpleName, "UpCommunityService is stop.")
            Toast_Long(intent!!.getStringExtra("msg").toString(), context)
        }
    }
}
