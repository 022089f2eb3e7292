/*
 * Drives the password-recovery screen under Robolectric against the fake server from the Api rule.
 * It checks the title, the area-code spinner, the verification-code countdown, and the fixed order
 * in which submit refuses bad input. `type` fills an EditText, and `submitSays` clicks submit and
 * returns the latest toast. The reset flow depends on the fake server recording each issued code
 * under "area number", which the test reads back before submitting it.
 */
package com.tordabex.kotlin.activity

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tordabex.sellerassistant.view.spinner.MaterialSpinner
import com.zendador.assistant.sellerassistant.R
import com.zendador.assistant.sellerassistant.testing.Api
import com.zendador.assistant.sellerassistant.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FindPwdActivityTest {
    @get:Rule
    val api = Api()

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly created, started and
     * resumed activity and its own view lookups.
     */
    private val activity = Robolectric.buildActivity(FindPwdActivity::class.java).setup().get()
    private val codeButton = activity.findViewById<Button>(R.id.get_check_code_btn)

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * Returns the latest toast overall, so if a click shows no toast the text of an earlier one
     * comes back.
     */
    private fun submitSays(): String {
        activity.findViewById<Button>(R.id.submit_new_pwd_btn).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun screenShowsTitleAreasAndBackCloses() {
        assertEquals("找回密码", activity.findViewById<TextView>(R.id.title_name).text.toString())
        val area = activity.findViewById<MaterialSpinner>(R.id.phone_num_area)
        // The spinner items must be each PhoneAreaCode's code in declaration order, with mainland
        // China preselected.
        assertEquals(PhoneAreaCode.values().map { it.code }, area.getItems<String>())
        assertEquals("中国大陆 (86)", area.text.toString())
        activity.findViewById<TextView>(R.id.title_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun codeRequestCountsDownAndResetSetsThePassword() {
        // A ten-digit number is refused before any request is made; the eleven-digit number below
        // passes.
        type(R.id.phone_num, "1381234567")
        codeButton.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        type(R.id.phone_num, "13812345678")
        codeButton.performClick()
        // The code request replies asynchronously, so this waits for the first countdown label
        // while the button stays disabled.
        idleUntil { codeButton.text.toString() == "重新获取(60)" }
        assertEquals("验证码已经短信发送给您", ShadowToast.getTextOfLatestToast())
        assertFalse(codeButton.isEnabled)
        // The fake server keeps issued codes keyed by area code and number joined by a space.
        val code = api.server.codes["86 13812345678"]!!

        type(R.id.new_pwd, "Zq8w2x5y")
        type(R.id.conform_pwd, "Zq8w2x5y")
        // Picks whichever of "000000" and "111111" differs from the issued code, so the wrong-code
        // branch is reached even if the server issued 000000.
        type(R.id.check_num, "000000".takeIf { it != code } ?: "111111")
        activity.findViewById<Button>(R.id.submit_new_pwd_btn).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(activity.isFinishing)

        type(R.id.check_num, code)
        activity.findViewById<Button>(R.id.submit_new_pwd_btn).performClick()
        idleUntil { activity.isFinishing }
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast())
        // A successful reset stores the new password under the same "area number" key.
        assertEquals("Zq8w2x5y", api.server.passwords["86 13812345678"])

        // Passes a larger limit to idleUntil so the 60-step countdown has time to run out and the
        // button can re-enable.
        idleUntil(70_000) { codeButton.text.toString() == "获取验证码" }
        assertTrue(codeButton.isEnabled)
    }

    @Test
    fun submitRefusesInTheCodesOrder() {
        // Each step fills just enough input to move on to the next refusal: phone, code entered,
        // code fetched, new password, length 8–16, letter and digit mix, simplicity, confirm
        // present, confirm equal.
        type(R.id.phone_num, "1381234567")
        assertEquals("请输入正确的手机号", submitSays())
        // An eight-digit number is still wrong for mainland China; it becomes acceptable once the
        // area is switched to Hong Kong below.
        type(R.id.phone_num, "51234567")
        assertEquals("请输入正确的手机号", submitSays())
        // the list leaves out the chosen area: its first row is 中国香港
        val area = activity.findViewById<MaterialSpinner>(R.id.phone_num_area)
        area.listView.performItemClick(null, 0, 0)
        assertEquals(PhoneAreaCode.HongKong, activity.phoneAreaCode)
        assertEquals("请输入验证码", submitSays())
        type(R.id.check_num, "123456")
        assertEquals("请获取验证码", submitSays())
        // Setting verifyCode directly satisfies the "code fetched" check without a request.
        activity.verifyCode = "1"
        assertEquals("请输入新密码", submitSays())
        type(R.id.new_pwd, "ab12")
        assertEquals("密码长度不符合，密码长度： 8-16", submitSays())
        type(R.id.new_pwd, "abcdefgh")
        assertEquals("密码必须包含字母，数字", submitSays())
        // This one has letters and digits and the right length but is still refused as too simple;
        // Zq8w2x5y passes.
        type(R.id.new_pwd, "abcd1x2y")
        assertEquals("密码过于简单", submitSays())
        type(R.id.new_pwd, "Zq8w2x5y")
        assertEquals("请输入确认密码", submitSays())
        type(R.id.conform_pwd, "Zq8w2x5z")
        assertEquals("请确认2次密码一致", submitSays())
        assertFalse(activity.isFinishing)
    }
}
