/*
 * Stand-in for Umeng's MobclickAgent (an analytics SDK, not served): records which screen is in
 * front, and sends nothing anywhere.
 */
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    private const val TAG = "MobclickAgent"

    fun onResume(context: Context) {
        Log.d(TAG, "resume " + context.javaClass.simpleName)
    }

    fun onPause(context: Context) {
        Log.d(TAG, "pause " + context.javaClass.simpleName)
    }
}
