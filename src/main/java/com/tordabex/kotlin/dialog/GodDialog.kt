/*
 * Shows a member card for a pushed message and lets the user open that member's details. The
 * caller must set iPushMsg before the first show, because onCreate reads it once in init to fill
 * the avatar, name and grade and to style the panels. bindListener then wires the two buttons. The
 * detail button picks its route by whether EZRApplication.loop has entries: it either jumps
 * straight to AssociatorDetailActivity or starts StartActivity with the member id in the extras. A
 * null message, or an id of 0 or less, ends in a toast instead.
 */
package com.tordabex.kotlin.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tordabex.kotlin.activity.StartActivity
import com.tordabex.kotlin.application.EZRApplication
import com.tordabex.sellerassistant.activity.AssociatorDetail.AssociatorDetailActivity
import com.zendador.assistant.sellerassistant.R
import com.zendador.db.lib.beans.IPushMessage
import com.zendador.framework.ezrsdk.log.XLog
import com.zendador.seller.core.kotlin.utils.Toast_Short
import com.zendador.seller.core.kotlin.utils.getShapeDrawable
import com.facebook.drawee.view.SimpleDraweeView

class GodDialog(context: Context, style: Int = 0) : Dialog(context, style) {

    private val mContext = context
    private val mTheme = style
    private val mLayout = R.layout.dialog_gold_layout
    private val TAG = this.javaClass.simpleName
    /**
     * Read in onCreate and again in the detail click. Changing it after the first show only
     * affects the click, because onCreate runs once per dialog.
     */
    var iPushMsg: IPushMessage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mLayout)
        // Touches outside do not close the dialog, but the back key still does.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        init()
        bindListener()
    }

    private fun init() {

        // When the message is null or its id is not positive, no view is filled or styled, so the
        // layout defaults show.
        iPushMsg?.let {

            if (it.id > 0) {
                // The avatar is only loaded for a non-blank URL; otherwise the view keeps what the
                // layout gives it.
                if (!it.headImg.isNullOrBlank()) {

                    val header: SimpleDraweeView = findViewById<SimpleDraweeView>(R.id.user_header_img)
                    header.setImageURI(Uri.parse(iPushMsg!!.headImg))
                }

                val nameTv: TextView = findViewById<TextView>(R.id.user_name_txt)
                // A null or blank name falls back to a fixed placeholder, and the grade below does
                // the same.
                if (it.name.isNullOrBlank().not()) {
                    nameTv.text = iPushMsg!!.name
                }else{
                    nameTv.text = "未知会员"
                }

                val levelTv: TextView = findViewById<TextView>(R.id.user_level_txt)
                if (it.grade.isNullOrBlank().not()) {
                    levelTv.text = iPushMsg!!.grade
                }else{
                    levelTv.text = "未知等级"
                }

                val secLl = findViewById<LinearLayout>(R.id.sec_ll)
                // Rounded backgrounds are built in code: radius 10 for the panel and both buttons,
                // 5 for the grade tag.
                secLl.background = getShapeDrawable(Color.parseColor("#e6e6e6"), 10F)

                levelTv.background = getShapeDrawable(Color.parseColor("#ffffff"), 5F)

                val userInfo = findViewById<Button>(R.id.user_info_btn)
                userInfo.background = getShapeDrawable(Color.parseColor("#51bc6a"), 10F)

                val cancel = findViewById<Button>(R.id.cancel_btn)
                cancel.background = getShapeDrawable(Color.parseColor("#ffffff"), 10F)
            }
        }
    }

    private fun bindListener() {

        val cancel: Button = findViewById<Button>(R.id.cancel_btn)
        cancel.setOnClickListener {
            dismiss()
        }

        val userInfo: Button = findViewById<Button>(R.id.user_info_btn)
        userInfo.setOnClickListener {
            // Dismissing does not clear iPushMsg, so the message can still be read below.
            dismiss()
            iPushMsg?.let {
                if (it.id > 0) {

                    // This bundle is only used on the StartActivity route; the direct jump gets
                    // the id and the source as arguments.
                    val bd = Bundle()
                    bd.putLong("VipId", it.id)
                    bd.putString("from", "JPush")

                    var islogin = false
                    // A non-empty loop on the application is taken to mean a logged-in session. If
                    // the cast or the read throws, islogin stays false and the start screen route
                    // is used.
                    try {
                        val app = mContext.applicationContext as EZRApplication
                        if (app.loop.size > 0) {
                            islogin = true
                        }
                    } catch (e: Exception) {
                        XLog.e(TAG, "application mytranstab error:" + e.message, e)
                    }

                    val intent = Intent()
                    // NEW_TASK lets the activity start from a context that may not be an Activity.
                    // The same flags are passed to the direct jump.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    if (islogin) {

                        AssociatorDetailActivity.jump(mContext, "JPush", iPushMsg?.id, null, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    } else {
                        intent.setClass(mContext, StartActivity::class.java)
                        mContext.startActivity(intent.putExtras(bd))
                    }
                    // Leaves the click handler here, so the toast below is reached only for a null
                    // message or a non-positive id.
                    return@setOnClickListener
                }
            }

            Toast_Short("会员数据异常，请手动搜索进入会员页", mContext)
        }
    }
}
