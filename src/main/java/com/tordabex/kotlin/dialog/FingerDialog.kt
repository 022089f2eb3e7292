/*
 * Runs a fingerprint dialog in two modes. startAuto starts a scan through the platform
 * FingerprintManager and reports progress in the label. showOpenPanel asks whether to turn on
 * fingerprint login and saves the answer to shared preferences. Both modes reuse one layout whose
 * buttons, label and divider line are looked up once in init. The single callback shakes the label
 * on every update, calls the optional AutoCallBack only on success, and closes the dialog on
 * success or error.
 */
package com.tordabex.kotlin.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.zendador.assistant.sellerassistant.R
import com.zendador.db.lib.sp.SPUtil
import com.zendador.seller.core.kotlin.utils.getFingerManage

@SuppressLint("ShowToast")
class FingerDialog(context: Context, autoCallBack: AutoCallBack? = null) : Dialog(context) {
    private var mCt: Context
    private var restBut: TextView? = null
    private var subBut: TextView? = null
    private var label: TextView? = null
    private var line: LinearLayout? = null
    private var cancelSignal: CancellationSignal? = null

    init {
        // 上下文参数
        mCt = context
        @SuppressLint("InflateParams") val view = layoutInflater.inflate(R.layout.finger_dialog, null)
        setContentView(view)
        restBut = view.findViewById<TextView>(R.id.finger_but_rest)
        subBut = view.findViewById<TextView>(R.id.finger_but_sub)
        label = view.findViewById<TextView>(R.id.finger_but_label)
        line = view.findViewById<LinearLayout>(R.id.finger_but_line)
    }

    /**
     * 开始验证指纹
     */
    fun startAuto() {
        // During a scan both buttons only close the dialog, replacing any listeners that
        // showOpenPanel set.
        restBut?.setOnClickListener { onDismiss() }
        subBut?.setOnClickListener { onDismiss() }
        val manager = getFingerManage(mCt)
        val flag = manager?.hasEnrolledFingerprints()
        if (flag != true) {
            // With no fingerprint service or no enrolled fingerprints the scan never starts, and
            // the dialog stays as it is with this hint.
            setLabel("请先录入指纹")
        } else {
            // Null crypto object and handler: the result is plain success or failure, delivered on
            // the main looper, until the dialog closes and cancels the scan. startAuto never calls
            // onShow, so the caller decides when the dialog is visible.
            cancelSignal = CancellationSignal()
            manager.authenticate(null, cancelSignal, 0, callback, null)
        }
    }

    /**
     * Declared after init but only read in startAuto, after construction has finished, so it is
     * already set when the scan starts.
     */
    private val callback = object : FingerprintManager.AuthenticationCallback() {
        /**
         * 指纹验证成功的回调方法
         */
        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
            setLabel("指纹验证成功")
            autoCallBack?.success()
            onDismiss()
        }

        /**
         * 指纹验证错误的回调方法
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            // The platform stops listening after an error, so the dialog closes here. Help and
            // failed attempts below keep it open for another try.
            setLabel(errString.toString())
            line?.visibility = View.VISIBLE
            onDismiss()
        }

        /**
         * 指纹验证有帮助的回调方法
         */
        override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
            setLabel(helpString.toString())
            line?.visibility = View.VISIBLE
        }

        /**
         * 指纹验证失败的回调方法
         */
        override fun onAuthenticationFailed() {
            setLabel("再试一次")
            line?.visibility = View.VISIBLE
        }
    }

    /**
     * The isShowing checks here and in onDismiss make repeated show or dismiss calls harmless
     * no-ops.
     */
    private fun onShow() {
        if (!isShowing)
            show()
    }

    private fun onDismiss() {
        if (isShowing)
            dismiss()
    }

    /**
     * However the dialog closes, a running scan ends with it, so no later touch reports success.
     */
    override fun onStop() {
        super.onStop()
        cancelSignal?.cancel()
    }

    /**
     * Shows the divider and both buttons and rewires them. subBut saves true and restBut saves
     * false, both under the same preference file and key, then either one closes the dialog.
     */
    fun showOpenPanel() {
        line?.visibility = View.VISIBLE
        restBut?.visibility = View.VISIBLE
        subBut?.visibility = View.VISIBLE
        label?.text = "是否开启指纹登录?"
        restBut?.text = "关闭"
        subBut?.text = "开启"
        subBut?.setOnClickListener {
            SPUtil.saveBoolean(mCt, "OpenFingerLogin", "UserFingerOpen", true)
            onDismiss()
        }
        restBut?.setOnClickListener {
            SPUtil.saveBoolean(mCt, "OpenFingerLogin", "UserFingerOpen", false)
            onDismiss()
        }
        onShow()
    }

    // 修改提示状态,显示最后一次错误结果
    private fun setLabel(str: String) {
        // Shake effect: a move of up to 15 px left (the overshoot interpolator goes a little past
        // that) over 80 ms. Repeated 5 times in reverse, that makes six passes, about 480 ms,
        // ending back at the start.
        val anim = TranslateAnimation(0f, -15f, 0f, 0f)
        anim.interpolator = OvershootInterpolator()
        anim.duration = 80
        anim.repeatCount = 5
        anim.repeatMode = Animation.REVERSE
        label?.text = str
        label?.startAnimation(anim)
    }

    /**
     * Passed to the constructor by the caller. Success is the only outcome it reports.
     */
    interface AutoCallBack {
        fun success()
    }
}
