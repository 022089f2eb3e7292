/*
 * Describes one report field by name, type, sort position and selection flag.
 */
package com.zendador.db.lib.beans

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ReportConfig(
    var Name: String = "",
    var Type: Int = 0,
    var Sort: Int = 0,
    var choose: Boolean = false,
) : Serializable
