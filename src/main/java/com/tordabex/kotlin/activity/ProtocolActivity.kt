/*
 * Shows the user agreement in an EzrWebView, and jump starts it from any Context. The null Anko
 * view makes the base class inflate the activity_privacy layout. initView removes the web view's
 * preview and loads a fixed HTTPS agreement page.
 */
package com.tordabex.kotlin.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordabex.kotlin.view.EzrWebView
import com.zendador.assistant.sellerassistant.R
import com.zendador.framework.components.base.BaseActivity
import com.zendador.framework.components.base.BaseViewModel
import org.jetbrains.anko.AnkoComponent

class ProtocolActivity : BaseActivity<ProtocolActivity.PrivacyVM>() {
    companion object {
        fun jump(context: Context){
            context.startActivity(Intent(context, ProtocolActivity::class.java))
        }
    }

    override fun initAnkoContentView(savedInstanceState: Bundle?): AnkoComponent<BaseActivity<ProtocolActivity.PrivacyVM>>? = null
    override fun initContentView(savedInstanceState: Bundle?): Int? = R.layout.activity_privacy

    /**
     * Has no members and only fills the base class's view-model type.
     */
    class PrivacyVM(application: Application) : BaseViewModel(application) {

    }

    private var mEzrWebView: EzrWebView?= null
    override fun initView() {
        super.initView()
        mEzrWebView = findViewById(R.id.ezrWebView)
        mEzrWebView?.removePreview()
        mEzrWebView?.webView?.loadUrl("https://assets.vendor.example/app/other/app_agreement.html")
    }

    /**
     * The web view is destroyed first, then the superclass runs its own teardown.
     */
    override fun onDestroy() {
        mEzrWebView?.destroy()
        super.onDestroy()
    }
}
