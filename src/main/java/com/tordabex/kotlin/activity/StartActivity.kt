/*
 * The launcher screen.
 */
package com.tordabex.kotlin.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendador.assistant.sellerassistant.R

class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
    }
}
