/*
 * Holds three nullable numbers and a name as one comparable value.
 */
package com.zendador.db.lib.beans

data class VipContributionBean(
        var VipCount: Int?,
        var SaleCount: Int?,
        var SaleMoney: Double?,
        var Name: String?
)
