/*
 * The shop the user works in.
 */
package com.zendador.db.lib.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShopInfo : Serializable {

    @SerializedName("BrandName")
    var brandName: String? = null
}
