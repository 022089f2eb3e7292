/*
 * The live screen: hosts the foreshow list and makes it visible to the user once it is in front,
 * as a pager would.
 */
package com.tordabex.kotlin.activity.live.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordabex.kotlin.activity.live.fragment.LiveFirstFragment
import com.zendador.assistant.sellerassistant.R

class LiveManager : AppCompatActivity() {

    private var shown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_manager)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.live_container, LiveFirstFragment()).commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!shown) {
            shown = true
            @Suppress("DEPRECATION")
            supportFragmentManager.findFragmentById(R.id.live_container)?.userVisibleHint = true
        }
    }
}
