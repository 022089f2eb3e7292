/*
 * The version check of a screen: asks the API for the app's newest version and, when it is newer
 * than this app, prompts the user on the screen with the title and message the API gives. A reply
 * that comes after destroyed() is dropped.
 */
package com.tordabex.kotlin.application

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.tordabex.kotlin.dialog.AlertDialog
import com.zendador.db.lib.beans.VersionBean
import com.zendador.http.EzrHttpClient

abstract class BaseVersionModel(val activity: Activity) {

    @Volatile
    private var destroyed = false

    /**
     * @param from where the check runs
     * @param callback told on the screen's thread whether a newer version was found
     */
    fun checkVersion(from: String, callback: ((Boolean) -> Unit)?) {
        EzrHttpClient.post<VersionBean>(activity, "App/Version", mapOf("From" to from), VersionBean::class.java) { reply ->
            val version = reply.Data
            activity.runOnUiThread {
                if (destroyed || activity.isFinishing) return@runOnUiThread
                @Suppress("DEPRECATION")
                val newer = reply.IsSuccess && version != null &&
                    version.VersionCode > activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
                if (newer) {
                    val dialog = AlertDialog(activity)
                    dialog.setData(version!!.Title ?: "", version.Msg ?: "")
                    dialog.show()
                }
                callback?.invoke(newer)
            }
        }
    }

    fun destroyed() {
        destroyed = true
    }
}

class VersionModel(activity: Activity) : BaseVersionModel(activity)

class VersionModelV4(activity: FragmentActivity) : BaseVersionModel(activity)
