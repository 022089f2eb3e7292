/*
 * Shows the privacy page in an EzrWebView, and jump starts it from any Context. Because
 * initAnkoContentView returns null, the base class inflates activity_privacy from initContentView.
 * initView then finds the web view, removes its preview and loads a fixed HTTPS page.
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

class PrivacyActivity : BaseActivity<PrivacyActivity.PrivacyVM>() {
    companion object {
        fun jump(context: Context){
            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }
    }

    override fun initAnkoContentView(savedInstanceState: Bundle?): AnkoComponent<BaseActivity<PrivacyActivity.PrivacyVM>>? = null
    override fun initContentView(savedInstanceState: Bundle?): Int? = R.layout.activity_privacy

    /**
     * Has no members and exists only to fill the base class's view-model type.
     */
    class PrivacyVM(application: Application) : BaseViewModel(application) {

    }

    private var mEzrWebView: EzrWebView?= null
    override fun initView() {
        super.initView()
        mEzrWebView = findViewById(R.id.ezrWebView)
        mEzrWebView?.removePreview()
        mEzrWebView?.webView?.loadUrl("https://assets.vendor.example/app/other/html/app-privacy.html")
    }

    /**
     * Destroys the web view before the superclass teardown so it does not outlive the activity.
     */
    override fun onDestroy() {
        mEzrWebView?.destroy()
        super.onDestroy()
    }
}
