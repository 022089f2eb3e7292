/*
 * dp to pixels.
 */
package com.zendador.eui.modules.utils

import android.content.Context

/**
 * Unrounded: 1.5 dp at density 3 gives 4.5 pixels.
 */
fun Context.dip2px(dp: Float): Float = dp * resources.displayMetrics.density
