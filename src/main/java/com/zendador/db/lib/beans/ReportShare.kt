/*
 * Holds a share URL and an Md5Salt string, both empty by default.
 */
package com.zendador.db.lib.beans

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ReportShare(var Md5Salt: String = "", var ShareUrl: String = "") : Serializable
