/*
 * Bundles the ReportConfig field list with the IsAppDayRptCover flag, both empty or false by
 * default.
 */
package com.zendador.db.lib.beans

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ReportConfigV2(
    var IsAppDayRptCover: Boolean = false,
    var Fields: ArrayList<ReportConfig> = arrayListOf()
) : Serializable
