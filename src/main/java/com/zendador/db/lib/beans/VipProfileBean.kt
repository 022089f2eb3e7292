/*
 * Groups three nullable counts with a DataTime string that must be non-null.
 */
package com.zendador.db.lib.beans

data class VipProfileBean(
        var Total: Int?,
        var MonthNew: Int?,
        var TodayNew: Int?,
        var DataTime: String
)
