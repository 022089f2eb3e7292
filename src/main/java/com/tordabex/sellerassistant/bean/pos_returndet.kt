/*
 * Wraps a Gson-decoded response envelope: a Data4 payload, a success flag and message text.
 */
package com.tordabex.sellerassistant.bean

import com.google.gson.annotations.SerializedName

data class pos_returndet(
    @SerializedName("Data")
    var `data`: Data4 = Data4(),
    @SerializedName("IsSuccess")
    var isSuccess: Boolean = false,
    @SerializedName("Msg")
    var msg: String = ""
)
