/*
 * The app's newest version as the API gives it, with the prompt to show for it.
 */
package com.zendador.db.lib.beans

import java.io.Serializable

class VersionBean : Serializable {

    var VersionCode: Int = 0

    var Title: String? = null

    var Msg: String? = null
}
