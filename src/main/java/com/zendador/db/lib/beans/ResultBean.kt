/*
 * Holds reply permission, comment score thresholds with their enable flags, and a comment result
 * list, as one serializable value object.
 */
package com.zendador.db.lib.beans

import java.io.Serializable

/**
 * Every property has a default, so the JVM gets a no-argument constructor; replying is allowed by
 * default, while rules and flags start off.
 */
data class ResultBean(
    var CanReply: Boolean = true,
    var OneCmmtLowScore: Double = 0.0,
    var CommentResList: MutableList<CommentResListBean>? = null,
    var IsEnableOneCmmtLowScore:Boolean? = false,
    var IsEnableOneCmmtTotalHighScore:Boolean? = false,
    var IsEnableOneCmmtTotalLowScore:Boolean? = false,
    var OneCmmtTotalLowScore:Int? = 0,
    var OneCmmtTotalHighScore:Int? = 0,
    var IsSettingCmmtRule: Boolean = false
) : Serializable {

}
