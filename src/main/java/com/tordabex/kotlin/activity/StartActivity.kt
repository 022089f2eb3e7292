/*
 * The launcher screen. Started with a member's VipId (as a pushed message does), it hands on to
 * that member's details.
 */
package com.tordabex.kotlin.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordabex.sellerassistant.activity.AssociatorDetail.AssociatorDetailActivity
import com.zendador.assistant.sellerassistant.R

class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        // a pushed message puts a Long; a launch from outside may give the id as text
        @Suppress("DEPRECATION")
        val vipId = intent.extras?.get("VipId")?.toString()?.toLongOrNull()
        if (vipId != null && vipId > 0) {
            AssociatorDetailActivity.jump(this, intent.getStringExtra("from") ?: "", vipId, null, null, 0)
            finish()
        }
    }
}
