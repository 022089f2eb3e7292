/*
 * dp to whole pixels, in the given context or else the application's.
 */
package com.zendador.seller.core.kotlin.utils

import android.content.Context

fun dip2px(context: Context?, dp: Float): Int = com.zendador.framework.ezrsdk.system.dip2px(context ?: appContext, dp)
