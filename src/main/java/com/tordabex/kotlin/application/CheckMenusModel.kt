/*
 * Re-reads the signed-in user with their menus and shop from the API and keeps them in
 * ServiceCache. A reply that comes after destroy() is dropped.
 */
package com.tordabex.kotlin.application

import android.app.Activity
import com.zendador.db.lib.beans.UserInfo
import com.zendador.db.lib.cache.ServiceCache
import com.zendador.http.EzrHttpClient

class CheckMenusModel(private val activity: Activity) {

    @Volatile
    private var destroyed = false

    fun getUserInfo() {
        EzrHttpClient.post<UserInfo>(activity, "User/UserInfo", emptyMap(), UserInfo::class.java) {
            val user = it.Data
            if (!destroyed && it.IsSuccess && user != null) {
                ServiceCache.userCache = user
                ServiceCache.shopCache = user.Shop
            }
        }
    }

    fun destroy() {
        destroyed = true
    }
}
