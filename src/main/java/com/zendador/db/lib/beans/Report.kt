/*
 * Holds one sales summary for a staff member or store on one date, with extra values kept in More,
 * each tagged by a Sort number.
 */
package com.zendador.db.lib.beans

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Report(
    /** 营业员ID/门店ID */
    var Id: String = "",
    /** 统计日期 */
    var SaleDate: String = "",
    /** 销售额 */
    var SaleMoney: Double = 0.0,
    /** 销售数量 */
    var SaleQty: Int = 0,
    /** 小票数 */
    var SaleNum: Int = 0,
    /** 优惠金额 */
    var SaleDiscountMoney: Double = 0.0,
    /** 平均价 */
    var AvgPrice: Double = 0.0,
    /** 件折 */
    var AvgDiscount: Double = 0.0,
    var More: ArrayList<ReportAttrs> = arrayListOf()
) : Serializable {
}
