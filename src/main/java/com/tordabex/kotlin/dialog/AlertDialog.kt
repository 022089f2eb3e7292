/*
 * A minimal alert built on BaseDialog. The init block inflates the alert_dialog layout once and
 * keeps its title and message views. getRootView hands that inflated view to the base class, and
 * setData fills both texts.
 */
package com.tordabex.kotlin.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zendador.assistant.sellerassistant.R
import com.zendador.eui.dialog.style.BaseDialog

class AlertDialog(val context: Context) : BaseDialog() {

    private val mTitle: TextView
    private val mMessage: TextView
    private val mRootView: View

    override fun getRootView(): View {
        return mRootView
    }

    init {
        mRootView = View.inflate(context, R.layout.alert_dialog, null)
        mTitle = mRootView.findViewById(com.zendador.aac.R.id.title)
        mMessage = mRootView.findViewById(com.zendador.aac.R.id.message)
    }

    /**
     * Only sets the text, since the views already exist from init; showing the dialog is left to
     * the caller.
     */
    fun setData(title: String, msg: String) {
        mTitle.text = title
        mMessage.text = msg
    }
}
