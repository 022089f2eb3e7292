/*
 * The live foreshow list as the API gives it: whether the call succeeded and the entries of the
 * page asked for.
 */
package com.tordabex.sellerassistant.bean

import com.google.gson.annotations.SerializedName

data class outsidelist(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("result")
    var result: ArrayList<Foreshow>? = null
) {
    /**
     * One coming live show.
     */
    data class Foreshow(
        @SerializedName("Title")
        var title: String = "",
        @SerializedName("AnchorName")
        var anchorName: String = "",
        @SerializedName("StartTime")
        var startTime: String = "",
        @SerializedName("CoverUrl")
        var coverUrl: String = ""
    )
}
