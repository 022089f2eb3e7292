/*
 * The app's Application: starts what the screens need before any of them is created, and follows
 * the activities through the app-wide callbacks.
 */
package com.tordabex.kotlin.application

import android.app.Activity
import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco
import com.zendador.seller.core.kotlin.utils.appContext

class EZRApplication : Application() {

    /**
     * Whether one of the app's activities is started
     */
    var isForeground = false

    /**
     * The activities created and not yet destroyed
     */
    val loop = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Fresco.initialize(this)
        registerActivityLifecycleCallbacks(EZRActivityLifecycleCallbacks())
    }
}
