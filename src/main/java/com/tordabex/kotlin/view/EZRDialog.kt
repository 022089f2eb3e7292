/*
 * Builds a rounded, styled dialog from one inflated layout and picks which parts to show from the
 * numeric type. The Builder collects the title, message, hint, button texts and listeners.
 * create() inflates the layout, keeps the input widgets in Builder fields, sets visibility and
 * returns the dialog. getInputText and getRemarkText read from those kept widgets, so they only
 * work after create(); before it the fields are null and the !! throws. Type 2 shows the single
 * EZRInput, type 3 shows the name-and-description group, and any other value shows only the
 * message.
 */
package com.tordabex.kotlin.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zendador.assistant.sellerassistant.R
import com.zendador.seller.core.kotlin.utils.getShapeDrawable
import com.zhy.android.percent.support.PercentLinearLayout

class EZRDialog @JvmOverloads constructor(private val mContext: Context, private val mTheme: Int = 0) : Dialog(
    mContext, mTheme
) {
    /**
     * Configuration is read once inside create(), so type, title, message and hint must be
     * assigned before create() is called.
     */
    class Builder(private val mContext: Context) {
        var type = 1 // 类型参数 为1 普通弹框 2 单输入框 3 名称和描述输入框
        private var show: LinearLayout? = null
        var title: String? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        var ezrInput: EZRInputNew? = null
        var contentView: View? = null
        var ezrInputHint: String? = null
        var remark: EZRInputNew? = null
        var one: EZRInput? = null
        var message: String? = null
        private var positiveButtonClickListener: View.OnClickListener? = null
        private var negativeButtonClickListener: View.OnClickListener? = null

        /**
         * Type 2 reads the single-line EZRInput and type 3 reads the group-name EZRInputNew; type
         * 1 or any other value returns an empty string without touching a widget.
         */
        fun getInputText(): String {
            return when (type) {
                2 -> {
                    one!!.getText()
                }
                3 -> {
                    ezrInput!!.getText()
                }
                else -> ""
            }
        }

        /**
         * remark is assigned on every create() call, not only for type 3, so this works after
         * create() whatever the type is.
         */
        fun getRemarkText(): String{
            return remark!!.getText()
        }

        /**
         * A null listener is allowed; create() then installs a listener that only dismisses the
         * dialog.
         */
        fun setPositiveButton(
            positiveButtonText: String,
            onClickListener: View.OnClickListener?
        ): Builder {
            this.positiveButtonText = positiveButtonText
            positiveButtonClickListener = onClickListener
            return this
        }

        /**
         * The text decides whether the cancel button appears at all: a blank text hides it in
         * create(), and the listener is then never attached.
         */
        fun setNegativeButton(
            negativeButtonText: String,
            onClickListener: View.OnClickListener?
        ): Builder {
            this.negativeButtonText = negativeButtonText
            negativeButtonClickListener = onClickListener
            return this
        }

        /**
         * Each call inflates a fresh layout and overwrites the widget fields, so the text getters
         * read from the most recently created dialog.
         */
        fun create(): EZRDialog {
            val inflater = LayoutInflater.from(mContext)
            val dialog = EZRDialog(mContext, R.style.EZDialog)
            val layout = inflater.inflate(R.layout.new_ezr_dialog_layout, null)
            show = layout.findViewById(R.id.ezr_dialog_show)
            ezrInput = layout.findViewById(R.id.ezr_dialog_input)
            // The group-name box is fixed to one line and the description box to three. Their
            // titles are set here whatever the type or hint is.
            ezrInput?.setmaxminLines(1, 1)
            ezrInput?.setTitText("小组名称")
            remark = layout.findViewById(R.id.ezr_dialog_remark)
            remark?.setmaxminLines(3, 3)
            remark?.setTitText("小组描述（选填）")
            one = layout.findViewById(R.id.ezr_dialog_input_one)
            layout.findViewById<PercentLinearLayout>(R.id.ear_dialog_ly).background =
                Color.parseColor("#f3f3f3").getShapeDrawable(15f)
            val cbutton: Button = layout.findViewById(R.id.ezr_cancel_btn)
            cbutton.background = Color.parseColor("#f3f3f3").getShapeDrawable(7f, 2, Color.parseColor("#89c449"))
            val button: Button = layout.findViewById(R.id.ezr_submit_btn)
            button.background = Color.parseColor("#8bc44a").getShapeDrawable(7f)
            val mTitle: TextView = layout.findViewById(R.id.ezr_dialog_title)
            val msg: TextView = layout.findViewById(R.id.ezr_content_msg)
            // Type picks the visible section. For example, type 3 shows the show container and
            // hides the single input and the message; the message block below can still override
            // msg.
            when (type) {
                2 -> {
                    show!!.visibility = View.GONE
                    one?.visibility = View.VISIBLE
                    msg.visibility = View.VISIBLE
                }
                3 -> {
                    show!!.visibility = View.VISIBLE
                    one?.visibility = View.GONE
                    msg.visibility = View.GONE
                }
                else -> {
                    show!!.visibility = View.GONE
                    one?.visibility = View.GONE
                    msg.visibility = View.VISIBLE
                }
            }
            // A blank title hides the title view instead of leaving an empty row.
            if (title != null && !title.isNullOrBlank()) {
                mTitle.visibility = View.VISIBLE
                mTitle.text = title
            } else {
                mTitle.visibility = View.GONE
            }
            // The hint goes only to the input used by the current type, so for type 1 it is
            // ignored.
            if (ezrInputHint != null && !ezrInputHint.isNullOrBlank()) {
                when (type) {
                    2 -> {
                        one?.setHint(ezrInputHint!!)
                    }
                    3 -> {
                        ezrInput?.setHint(ezrInputHint!!)
                    }
                }
            }
            // This runs after the type switch and overrides msg's visibility together with the
            // ezr_dialog_slip view. Type 2 with no message ends with msg hidden, and type 3 with a
            // message ends with it shown.
            if (message != null && !message.isNullOrBlank()) {
                msg.text = message
                msg.visibility = View.VISIBLE
                layout.findViewById<View>(R.id.ezr_dialog_slip).visibility = View.VISIBLE
            } else {
                msg.visibility = View.GONE
                layout.findViewById<View>(R.id.ezr_dialog_slip).visibility = View.GONE
            }
            // A blank text falls back to the built-in confirm label.
            if (positiveButtonText == null || positiveButtonText.isNullOrBlank()) {
                button.text = "确定"
            } else {
                button.text = positiveButtonText
            }
            // A supplied listener replaces the default dismiss, so the dialog stays open after a
            // click unless that listener dismisses it.
            button.setOnClickListener(
                if (positiveButtonClickListener == null) View.OnClickListener { dialog.dismiss() } else positiveButtonClickListener
            )
            if (negativeButtonText == null || negativeButtonText.isNullOrBlank()) {
                cbutton.visibility = View.GONE
            } else {
                cbutton.visibility = View.VISIBLE
                cbutton.text = negativeButtonText
                cbutton.setOnClickListener(
                    if (negativeButtonClickListener == null) View.OnClickListener { dialog.dismiss() } else negativeButtonClickListener
                )
            }
            // Width matches the dialog window and height wraps the content.
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return dialog
        }
    }
}
