/*
 * Serializable value holding one HeadPic string, empty by default.
 */
package com.zendador.db.lib.beans

import java.io.Serializable

data class VipHeadImage(
        var HeadPic: String = ""
) : Serializable
