/*
 * dp to whole pixels.
 */
package com.zendador.framework.ezrsdk.system

import android.content.Context

fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
