/*
 * A pushed message about a member: the member's id, avatar, name and grade.
 */
package com.zendador.db.lib.beans

import java.io.Serializable

class IPushMessage : Serializable {

    var id: Long = 0

    var headImg: String? = null

    var name: String? = null

    var grade: String? = null
}
