/*
 * One help-center entry of a page: its title and answer.
 */
package com.zendador.db.lib.beans

import java.io.Serializable

class HelpCenterBean : Serializable {

    var Id: Long = 0

    /**
     * 页面代码
     */
    var Code: String? = null

    var Title: String? = null

    var Content: String? = null
}
