/*
 * Values kept in SharedPreferences: in a named file, or in the app's own.
 */
package com.zendador.db.lib.sp

import android.content.Context
import com.zendador.seller.core.kotlin.utils.appContext

object SPUtil {
    private const val APP_FILE = "ezr_app"

    private val app get() = appContext.getSharedPreferences(APP_FILE, Context.MODE_PRIVATE)

    fun saveBoolean(context: Context, file: String, key: String, value: Boolean) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun getLong(key: String, default: Long): Long = app.getLong(key, default)

    fun getBoolean(key: String, default: Boolean): Boolean = app.getBoolean(key, default)
}
