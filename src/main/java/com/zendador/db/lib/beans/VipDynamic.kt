/*
 * Serializable holder for a list of CondList entries plus the code, id, name and multi-select flag
 * of a tag group.
 */
package com.zendador.db.lib.beans

import java.io.Serializable

class VipDynamic : Serializable {
    /**
     * Every field starts null except IsMulti, which starts false.
     */
    var Conds: List<CondList>? = null

    /**
     * 标签分类代码
     */
    var Code: String? = null

    /**
     * 标签分类id
     */
    var TagGroupId: Long? = null

    /**
     * 标签分类名
     */
    var TagGroupName: String? = null

    /**
     * 是否多选
     */
    var IsMulti: Boolean? = false

}
