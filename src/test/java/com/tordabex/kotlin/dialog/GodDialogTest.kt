/*
 * Tests the member card dialog built from an IPushMessage and the detail screen it leads to. card
 * sets the message before show. The details button then opens AssociatorDetailActivity, or, once
 * the application's loop is cleared, StartActivity with the same extras. Blank or missing data
 * falls back to fixed text or a toast. The Api rule serves the detail screen's member lookup from
 * a local server.
 */
package com.tordabex.kotlin.dialog

import android.content.Intent
import android.widget.TextView
import com.tordabex.kotlin.activity.StartActivity
import com.tordabex.kotlin.application.EZRApplication
import com.tordabex.sellerassistant.activity.AssociatorDetail.AssociatorDetailActivity
import com.zendador.assistant.sellerassistant.R
import com.zendador.assistant.sellerassistant.testing.Api
import com.zendador.assistant.sellerassistant.testing.idleUntil
import com.zendador.db.lib.beans.IPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GodDialogTest {
    @get:Rule
    val api = Api()

    private val host = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    /**
     * iPushMsg is set before show(), so whatever the dialog binds on showing already sees this
     * message; null is allowed.
     */
    private fun card(message: IPushMessage?) = GodDialog(host).apply {
        iPushMsg = message
        show()
    }

    private fun member(id: Long) = IPushMessage().apply { this.id = id }

    private fun GodDialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun cardFallsBackForBlankNameAndGrade() {
        // A whitespace-only name counts as blank, and a null grade, like a blank name, shows
        // fallback text.
        val dialog = card(member(12).apply { name = " "; grade = null })
        assertEquals("未知会员" to "未知等级", dialog.text(R.id.user_name_txt) to dialog.text(R.id.user_level_txt))
        val named = card(member(12).apply { name = "张丽"; grade = "金卡会员" })
        assertEquals("张丽" to "金卡会员", named.text(R.id.user_name_txt) to named.text(R.id.user_level_txt))
        named.findViewById<TextView>(R.id.cancel_btn).performClick()
        assertFalse(named.isShowing)
    }

    @Test
    fun detailsOpenTheMemberWhileTheAppRunsElseTheStartScreen() {
        val dialog = card(member(12))
        dialog.findViewById<TextView>(R.id.user_info_btn).performClick()
        assertFalse(dialog.isShowing)
        val detail = shadowOf(host).nextStartedActivity
        assertEquals(AssociatorDetailActivity::class.java.name, detail.component!!.className)
        // The id is non-zero, so a match cannot come from getLongExtra's default of 0 for a
        // missing extra.
        assertEquals(12L to "JPush", detail.getLongExtra("VipId", 0) to detail.getStringExtra("from"))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, detail.flags)

        (host.application as EZRApplication).loop.clear()
        // With the loop empty, the same button is expected to open StartActivity instead, carrying
        // the same VipId and from extras.
        card(member(13)).findViewById<TextView>(R.id.user_info_btn).performClick()
        val start = shadowOf(host).nextStartedActivity
        assertEquals(StartActivity::class.java.name, start.component!!.className)
        assertEquals(13L to "JPush", start.getLongExtra("VipId", 0) to start.getStringExtra("from"))

        // Starting StartActivity with that intent should pass the member id on to the next
        // activity it starts.
        val handedOn = Robolectric.buildActivity(StartActivity::class.java, start).setup().get()
        assertEquals(13L, shadowOf(handedOn).nextStartedActivity.getLongExtra("VipId", 0))
    }

    @Test
    fun aBadMessageSaysSo() {
        // An id of 0 only produces a toast, and a null message starts no activity.
        card(member(0)).findViewById<TextView>(R.id.user_info_btn).performClick()
        assertEquals("会员数据异常，请手动搜索进入会员页", ShadowToast.getTextOfLatestToast())
        card(null).findViewById<TextView>(R.id.user_info_btn).performClick()
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun detailScreenShowsTheMemberFromTheApi() {
        val intent = Intent(host, AssociatorDetailActivity::class.java).putExtra("VipId", 13L)
        val detail = Robolectric.buildActivity(AssociatorDetailActivity::class.java, intent).setup().get()
        // The reply arrives on a worker thread, so idleUntil keeps draining the looper until the
        // name shows, for up to five seconds.
        idleUntil { detail.findViewById<TextView>(R.id.vip_name).text.toString() == "阿强" }
        assertEquals("先生", detail.findViewById<TextView>(R.id.vip_sex).text.toString())

        Robolectric.buildActivity(AssociatorDetailActivity::class.java, intent.putExtra("VipId", 99L)).setup()
        idleUntil { ShadowToast.getTextOfLatestToast() == "会员不存在" }
    }
}
