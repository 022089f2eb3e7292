/*
 * Sizes of the app's screen area.
 */
package com.zendador.seller.core.kotlin.utils

import android.content.Context

/**
 * Taken from the resources' display metrics, in pixels.
 */
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun getStatusHeight(context: Context): Int {
    // Looked up by name; the result is 0 if the platform defines no such dimension.
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}
