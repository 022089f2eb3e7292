/*
 * The base of the app's simple dialogs: shows the subclass's root view in a dialog window.
 */
package com.zendador.eui.dialog.style

import android.app.Dialog
import android.view.View
import android.view.Window

abstract class BaseDialog {

    private var dialog: Dialog? = null

    abstract fun getRootView(): View

    fun show() {
        if (dialog == null) {
            val view = getRootView()
            dialog = Dialog(view.context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(view)
        }
        dialog!!.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
