/*
 * The app's web view: a WebView with a preview over it that shows until removePreview().
 */
package com.tordabex.kotlin.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Later children of a FrameLayout draw on top, so the full-size preview hides the WebView until
 * removePreview() takes it away.
 */
class EzrWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val webView = WebView(context)
    private val preview = TextView(context)

    init {
        // With a plain WebViewClient set, links open inside this WebView and are not handed to
        // another app.
        webView.webViewClient = WebViewClient()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        preview.text = "加载中…"
        preview.gravity = Gravity.CENTER
        preview.setTextColor(Color.parseColor("#999999"))
        // The opaque background keeps the page from showing through the preview.
        preview.setBackgroundColor(Color.WHITE)
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Only this call takes the preview away; nothing in this class removes it when a page loads.
     */
    fun removePreview() {
        removeView(preview)
    }

    /**
     * The WebView is detached before destroy(), so the layout no longer holds it; it cannot be
     * used after this call.
     */
    fun destroy() {
        removeView(webView)
        webView.destroy()
    }
}
