/*
 * Exercises custom widgets inside a StartActivity: EZRInput built from an attribute set, the three
 * EZRDialog.Builder types, AlertDialog, FingerDialog and the ContentRelativeLayout chat row.
 * FingerDialog is driven through ShadowFingerprintManager or through its private callback. Each
 * check reads its result from what the views show (text, colours, visibility, layout rules, tags)
 * or from shared preferences.
 */
package com.tordabex.kotlin.view

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.im.view.ContentRelativeLayout
import com.tordabex.kotlin.activity.StartActivity
import com.tordabex.kotlin.dialog.AlertDialog
import com.tordabex.kotlin.dialog.FingerDialog
import com.zendador.assistant.sellerassistant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager

@RunWith(RobolectricTestRunner::class)
class KitTest {
    private val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun inputTakesItsAttributesAndClears() {
        // Attribute values are given as strings, as in XML: the colours as hex text, and the input
        // type and IME options as raw integers that end up on the EditText.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ezrTitle, "名称").addAttribute(R.attr.ezrTitleColor, "#ff0000")
            .addAttribute(R.attr.ezrHint, "请输入").addAttribute(R.attr.ezrHintColor, "#00ff00")
            .addAttribute(R.attr.ezrInputType, "2").addAttribute(R.attr.ezrImeOptions, "3").build()
        val input = EZRInput(activity, attrs)
        assertEquals("名称", input.titleText.text.toString())
        // Hex #ff0000 parses to the same int as Color.RED, and #00ff00 to Color.GREEN, both fully
        // opaque.
        assertEquals(Color.RED, input.titleText.currentTextColor)
        assertEquals(View.VISIBLE, input.input_slip_line.visibility)
        assertEquals("请输入", input.inputText.hint.toString())
        assertEquals(Color.GREEN, input.inputText.currentHintTextColor)
        assertEquals(2, input.inputText.inputType)
        assertEquals(EditorInfo.IME_ACTION_SEARCH, input.inputText.imeOptions)

        // The clear icon stays hidden while the text is empty or whitespace-only and shows once
        // non-blank text is set. Clicking it empties the field and hides it again.
        assertEquals(View.INVISIBLE, input.clearImg.visibility)
        input.setText("  ")
        assertEquals(View.INVISIBLE, input.clearImg.visibility)
        input.setText("abc")
        assertEquals(View.VISIBLE, input.clearImg.visibility)
        input.clearImg.performClick()
        assertEquals("", input.getText())
        assertEquals(View.INVISIBLE, input.clearImg.visibility)

        // Built without attributes, the divider line is GONE rather than VISIBLE.
        assertEquals(View.GONE, EZRInput(activity).input_slip_line.visibility)
    }

    @Test
    fun dialogShowsThePartsOfItsType() {
        val one = EZRDialog.Builder(activity).apply { title = "提示"; message = "确认删除？" }
        // Both button labels are empty, so the submit button shows its default text and the cancel
        // button stays hidden.
        val dialog = one.setPositiveButton("", null).setNegativeButton("", null).create()
        dialog.show()
        val root = dialog.findViewById<View>(R.id.ear_dialog_ly)
        assertEquals("提示", root.text(R.id.ezr_dialog_title))
        assertEquals("确认删除？", root.text(R.id.ezr_content_msg))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE),
            listOf(R.id.ezr_dialog_show, R.id.ezr_dialog_input_one, R.id.ezr_dialog_slip, R.id.ezr_cancel_btn).map { root.findViewById<View>(it).visibility })
        assertEquals("确定", root.text(R.id.ezr_submit_btn))
        // This dialog type has no input field, and getInputText then returns an empty string.
        assertEquals("", one.getInputText())
        root.findViewById<Button>(R.id.ezr_submit_btn).performClick()
        // With a null listener the submit button dismisses the dialog; the type 3 dialog below,
        // which has a listener, stays open after the same click.
        assertFalse(dialog.isShowing)

        val two = EZRDialog.Builder(activity).apply { type = 2; ezrInputHint = "组名" }
        val root2 = two.create().findViewById<View>(R.id.ear_dialog_ly)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE),
            listOf(R.id.ezr_dialog_title, R.id.ezr_dialog_input_one, R.id.ezr_content_msg, R.id.ezr_dialog_slip, R.id.ezr_dialog_show).map { root2.findViewById<View>(it).visibility })
        // one is the single input of type 2; its hint comes from ezrInputHint, and getInputText
        // reads its text.
        assertEquals("组名", two.one!!.inputText.hint.toString())
        two.one!!.setText("A组")
        assertEquals("A组", two.getInputText())

        var clicked = false
        val three = EZRDialog.Builder(activity).apply { type = 3; ezrInputHint = "小组名" }
        val dialog3 = three.setPositiveButton("保存", View.OnClickListener { clicked = true }).setNegativeButton("取消", null).create()
        dialog3.show()
        val root3 = dialog3.findViewById<View>(R.id.ear_dialog_ly)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.ezr_dialog_show, R.id.ezr_dialog_input_one, R.id.ezr_content_msg, R.id.ezr_cancel_btn).map { root3.findViewById<View>(it).visibility })
        assertEquals("取消", root3.text(R.id.ezr_cancel_btn))
        (three.ezrInput!!.getChildAt(1) as EditText).setText("B组")
        (three.remark!!.getChildAt(1) as EditText).setText("描述")
        // Type 3 has two input rows, ezrInput and remark, each with its EditText at child index 1.
        // ezrInputHint applies to the first row, and the two getters read the rows separately.
        assertEquals("小组名", (three.ezrInput!!.getChildAt(1) as EditText).hint.toString())
        assertEquals("B组" to "描述", three.getInputText() to three.getRemarkText())
        root3.findViewById<Button>(R.id.ezr_submit_btn).performClick()
        // The listener runs but the dialog keeps showing, so closing it is left to the listener or
        // to the cancel button.
        assertTrue(clicked && dialog3.isShowing)
        root3.findViewById<Button>(R.id.ezr_cancel_btn).performClick()
        assertFalse(dialog3.isShowing)
    }

    @Test
    fun alertShowsTitleAndMessage() {
        val alert = AlertDialog(activity)
        alert.setData("新版本", "请更新")
        alert.show()
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        // AlertDialog's title and message views come from a different R class than this app's.
        assertEquals("新版本", shown.findViewById<TextView>(com.zendador.aac.R.id.title).text.toString())
        assertEquals("请更新", shown.findViewById<TextView>(com.zendador.aac.R.id.message).text.toString())
    }

    @Test
    fun fingerDialogScansAndSavesTheChoice() {
        // The shadow sets how many fingerprints are enrolled and decides whether a pending
        // authentication fails or succeeds.
        val manager = Shadow.extract<ShadowFingerprintManager>(activity.getSystemService(FingerprintManager::class.java))
        var successes = 0
        val dialog = FingerDialog(activity, object : FingerDialog.AutoCallBack {
            override fun success() {
                successes++
            }
        })
        val label = dialog.findViewById<TextView>(R.id.finger_but_label)
        dialog.show()
        // With no fingerprints enrolled, startAuto only shows the enrol prompt.
        manager.setDefaultFingerprints(0)
        dialog.startAuto()
        assertEquals("请先录入指纹", label.text.toString())

        manager.setDefaultFingerprints(1)
        dialog.startAuto()
        // A failed scan keeps the dialog open with a retry label; the success that follows calls
        // success() once and dismisses the dialog.
        manager.authenticationFails()
        assertEquals("再试一次", label.text.toString())
        assertTrue(dialog.isShowing)
        manager.authenticationSucceeds()
        assertEquals("指纹验证成功", label.text.toString())
        assertEquals(1, successes)
        assertFalse(dialog.isShowing)

        dialog.show()
        dialog.startAuto()
        // The sub button closes the dialog. runCatching lets the test go on whether or not the
        // shadow accepts a later success, and success() must not run a second time.
        dialog.findViewById<TextView>(R.id.finger_but_sub).performClick()
        assertFalse(dialog.isShowing)
        runCatching { manager.authenticationSucceeds() }
        assertEquals(1, successes)

        // The choice made on the open panel is stored under this preferences file and key.
        val prefs = activity.getSharedPreferences("OpenFingerLogin", Context.MODE_PRIVATE)
        dialog.showOpenPanel()
        assertEquals("是否开启指纹登录?", label.text.toString())
        dialog.findViewById<TextView>(R.id.finger_but_sub).performClick()
        assertTrue(prefs.getBoolean("UserFingerOpen", false))
        assertFalse(dialog.isShowing)
        dialog.showOpenPanel()
        dialog.findViewById<TextView>(R.id.finger_but_rest).performClick()
        // getBoolean's default is true here, so a false result means the rest button wrote false,
        // not that the key is absent.
        assertFalse(prefs.getBoolean("UserFingerOpen", true))
    }

    @Test
    fun fingerDialogWithoutAFingerprintServiceAsksToEnrol() {
        // This context reports no fingerprint service, so the dialog has no manager; startAuto
        // then falls back to the enrol prompt.
        val noService = object : ContextWrapper(activity) {
            override fun getSystemService(name: String): Any? =
                if (name == Context.FINGERPRINT_SERVICE) null else super.getSystemService(name)
        }
        val dialog = FingerDialog(noService)
        dialog.startAuto()
        assertEquals("请先录入指纹", dialog.findViewById<TextView>(R.id.finger_but_label).text.toString())
    }

    @Test
    fun fingerErrorClosesAndHelpKeepsOpen() {
        val dialog = FingerDialog(activity)
        // Reflection reads the private callback field so the test can call onAuthenticationHelp
        // and onAuthenticationError directly.
        val callback = FingerDialog::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(dialog) as FingerprintManager.AuthenticationCallback
        val label = dialog.findViewById<TextView>(R.id.finger_but_label)
        dialog.show()
        // Help text replaces the label and keeps the dialog open; an error shows its own text and
        // closes the dialog.
        callback.onAuthenticationHelp(1, "手指移动太快")
        assertEquals("手指移动太快" to true, label.text.toString() to dialog.isShowing)
        callback.onAuthenticationError(7, "尝试次数过多")
        assertEquals("尝试次数过多" to false, label.text.toString() to dialog.isShowing)
    }

    @Test
    fun chatRowHoldsOneSideAtATime() {
        val row = ContentRelativeLayout(activity)
        row.setHeadPic("https://img.example/a.png", 3)
        row.setHeadPosition("RIGHT")
        val right = row.getHeadView()
        // The RIGHT head view is pinned to the parent's right edge through its RelativeLayout
        // rule.
        assertEquals(RelativeLayout.TRUE, (right.layoutParams as RelativeLayout.LayoutParams).rules[RelativeLayout.ALIGN_PARENT_RIGHT])
        row.setHeadPosition("LEFT")
        // Switching sides leaves one child, so the head view is replaced rather than added beside
        // the old one.
        assertEquals(1, row.childCount)
        val left = row.getHeadView()
        assertEquals(RelativeLayout.TRUE, (left.layoutParams as RelativeLayout.LayoutParams).rules[RelativeLayout.ALIGN_PARENT_LEFT])

        // An empty URL leaves the tag unset; a non-empty URL sets the tag to the URL text followed
        // by the number, here 3.
        row.setHeadPic("", 1)
        assertNull(left.tag)
        row.setHeadPic("https://img.example/a.png", 3)
        assertEquals("https://img.example/a.png3", left.tag)
        assertNotNull(left.controller)
        // resetHeadPic clears the controller that setting a URL had attached.
        row.resetHeadPic()
        assertNull(left.controller)

        val content = row.getContainerLayout()
        content.addView(View(activity))
        // Views added to an earlier container do not appear in a later getContainerLayout result,
        // which comes back empty.
        assertEquals(0, row.getContainerLayout().childCount)
    }
}
