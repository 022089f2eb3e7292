/*
 * Values kept in SharedPreferences.
 */
package com.zendador.db.lib.sp

import android.content.Context

object SPUtil {

    fun saveBoolean(context: Context, file: String, key: String, value: Boolean) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
