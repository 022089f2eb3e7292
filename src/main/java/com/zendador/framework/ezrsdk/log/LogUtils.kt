/*
 * Logs the values it is given, joined by spaces, at error level.
 */
package com.zendador.framework.ezrsdk.log

import android.util.Log

object LogUtils {
    private const val TAG = "LogUtils"

    fun e(values: Array<out Any?>) {
        Log.e(TAG, values.joinToString(" "))
    }
}
