/*
 * Checks VipInfo's derived name and sex labels, and that Gson reads pos_report from JSON with
 * capitalised keys.
 */
package com.zendador.db.lib.beans

import com.google.gson.Gson
import com.tordabex.sellerassistant.bean.pos_report
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeansTest {

    @Test
    fun vipNameFallsBackToNickNameThenUnknown() {
        val vip = VipInfo()
        // Name falls back to NickName and then to a fixed text; a Name that has been set wins over
        // both.
        assertEquals("未知", vip.Name)
        vip.NickName = "Tom"
        assertEquals("Tom", vip.Name)
        vip.Name = "张三"
        assertEquals("张三", vip.Name)
    }

    @Test
    fun vipSexLabel() {
        val vip = VipInfo()
        // An unset Sex shows one label, and "1" and "2" map to two others.
        assertEquals("保密", vip.SexStr)
        vip.Sex = "1"
        assertEquals("先生", vip.SexStr)
        vip.Sex = "2"
        assertEquals("女士", vip.SexStr)
    }

    @Test
    fun posReportIsDecodedFromItsPascalCaseJson() {
        val report = Gson().fromJson("{\"Id\":3,\"ShopId\":7,\"CashMoney\":12.5,\"SalerDate\":\"2024-01-02\"}", pos_report::class.java)
        // The comparison relies on pos_report's equals.
        assertEquals(pos_report(id = 3, shopId = 7, cashMoney = 12.5, salerDate = "2024-01-02"), report)
    }
}
