/*
 * The signed-in user: the menus they may open and their shop.
 */
package com.zendador.db.lib.beans

import java.io.Serializable

class UserInfo : Serializable {

    /**
     * 菜单代码，如 MenuCode.CodeStorePerformance
     */
    var Menus: List<String>? = null

    var Shop: ShopInfo? = null
}
