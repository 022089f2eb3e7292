/*
 * The app's toast: one at a time, each new one replacing the one shown before it.
 */
package com.zendador.seller.core.kotlin.utils

import android.content.Context
import android.widget.Toast

/**
 * The application's context, for helpers called without one; the application sets it.
 */
lateinit var appContext: Context

private var toast: Toast? = null

fun Toast_Short(msg: String, context: Context = appContext) = showToast(msg, context, Toast.LENGTH_SHORT)

fun Toast_Long(msg: String, context: Context = appContext) = showToast(msg, context, Toast.LENGTH_LONG)

/**
 * Drops the toast on screen, if any.
 */
fun destoryToast() {
    toast?.cancel()
    toast = null
}

private fun showToast(msg: String, context: Context, duration: Int) {
    toast?.cancel()
    toast = Toast.makeText(context.applicationContext, msg, duration)
    toast?.show()
}
