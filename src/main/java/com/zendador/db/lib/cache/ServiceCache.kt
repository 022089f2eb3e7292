/*
 * What the app keeps in memory about the signed-in user and their shop.
 */
package com.zendador.db.lib.cache

import com.zendador.db.lib.beans.ShopInfo
import com.zendador.db.lib.beans.UserInfo

object ServiceCache {

    @Volatile
    var userCache: UserInfo? = null

    @Volatile
    var shopCache: ShopInfo? = null
}
