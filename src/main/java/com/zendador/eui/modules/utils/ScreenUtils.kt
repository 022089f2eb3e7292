/*
 * Sizes of the device's screen.
 */
package com.zendador.eui.modules.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * The whole display's height in pixels, system bars included.
 */
fun getRealScreenHeight(context: Context): Int {
    val metrics = DisplayMetrics()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
    return metrics.heightPixels
}
