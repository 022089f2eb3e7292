/*
 * Carries one point-of-sale report record decoded by Gson, each PascalCase JSON key bound to its
 * camelCase property through @SerializedName.
 */
package com.tordabex.sellerassistant.bean

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin emits a no-argument constructor, so JSON keys left
 * out keep zero or an empty string; dates stay unparsed strings.
 */
data class pos_report(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("CopId")
    var copId: Int = 0,
    @SerializedName("BrandId")
    var brandId: Int = 0,
    @SerializedName("ShopId")
    var shopId: Int = 0,
    @SerializedName("SalerDate")
    var salerDate: String = "",
    @SerializedName("CashMoney")
    var cashMoney: Double = 0.0,
    @SerializedName("BankMoney")
    var bankMoney: Double = 0.0,
    @SerializedName("CoupMoney")
    var coupMoney: Double = 0.0,
    @SerializedName("WeChatMoney")
    var weChatMoney: Double = 0.0,
    @SerializedName("AliMoney")
    var aliMoney: Double = 0.0,
    @SerializedName("CardMoney")
    var cardMoney: Double = 0.0,
    @SerializedName("OtherMoney")
    var otherMoney: Double = 0.0,
    @SerializedName("ChangeMoney")
    var changeMoney: Double = 0.0,
    @SerializedName("CreateDate")
    var createDate: String = ""
)
