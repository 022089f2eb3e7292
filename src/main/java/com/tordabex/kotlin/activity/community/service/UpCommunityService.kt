/*
 * The community upload service, which the upload-stop broadcast stops.
 */
package com.tordabex.kotlin.activity.community.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class UpCommunityService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null
}
