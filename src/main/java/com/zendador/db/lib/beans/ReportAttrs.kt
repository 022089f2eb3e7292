/*
 * Pairs a Sort number with a string value, used in Report.More.
 */
package com.zendador.db.lib.beans

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ReportAttrs(var Sort: Int = 0, var Value: String = "") : Serializable
