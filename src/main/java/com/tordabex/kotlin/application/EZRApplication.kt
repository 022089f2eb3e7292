/*
 * The app's Application: starts what the screens need before any of them is created.
 */
package com.tordabex.kotlin.application

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

class EZRApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
    }
}
