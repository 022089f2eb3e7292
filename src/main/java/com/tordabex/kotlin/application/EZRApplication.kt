/*
 * The app's Application: starts what the screens need before any of them is created.
 */
package com.tordabex.kotlin.application

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco
import com.zendador.seller.core.kotlin.utils.appContext

class EZRApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Fresco.initialize(this)
    }
}
