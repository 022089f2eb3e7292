/*
 * Shows a full-screen dialog that previews a bitmap passed in the arguments under "bitmap" and
 * lets the user share it as an image to WeChat or WeChat Moments through ShareSDK. onCreate sets
 * the style and keeps the activity. onCreateView inflates the layout over a translucent backdrop,
 * and onViewCreated loads the bitmap, sizes the preview and wires the buttons. Each share button
 * builds fresh ShareParams with shareNormal, attaches the one shared listener and dismisses at
 * once, so share results reach the user only through that listener's toasts.
 */
package com.tordabex.kotlin.activity.distributionnew.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.zendador.assistant.sellerassistant.R
import com.zendador.db.lib.cache.ServiceCache
import com.zendador.framework.ezrsdk.log.XLog
import com.zendador.seller.core.kotlin.utils.Toast_Short
import com.zendador.seller.core.kotlin.utils.dip2px
import java.util.HashMap

/**
 * 有滚动条的
 */
class PosterDialogFramgment  : DialogFragment(){

    /**
     * Kept as the context passed to dip2px when the preview is sized.
     */
    var act: Activity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            act = activity
        }
        // DialogFragment reads the style when it builds its dialog, so it is set here before any
        // dialog or view exists.
        setStyle( DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val mView = inflater.inflate(R.layout.show, container, false)
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return mView
    }


    private fun shareNormal(): Platform.ShareParams {
        var mShareParams = Platform.ShareParams()
        // With no shop cache the title falls back to "[]". The image is attached only if the
        // arguments still hold a bitmap.
        var title = ServiceCache.shopCache?.brandName ?: ""
        mShareParams.title = "[" + title + "]"
        mShareParams.text = "我发现一个不错的商品，赶快来看看吧。"
        mShareParams.url = "https://www.poster.example"
        var mShareBmp : Bitmap? = null
        if (arguments != null) {
            mShareBmp = arguments!!.getParcelable("bitmap")
            if (mShareBmp != null) {
                mShareParams.imageData = mShareBmp
            }
        }
        mShareParams.shareType = Platform.SHARE_IMAGE
        return mShareParams
    }

    var mPlatformActionListener = object : PlatformActionListener {
        override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            XLog.d("poster", "分销分享——onComplete")
        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            Toast_Short("分享出错，请稍后再试")
            XLog.d("poster", "分销分享——onError："+throwable)
        }

        override fun onCancel(platform: Platform, i: Int) {
            Toast_Short("取消分享")
            XLog.d("poster", "分销分享——onCancel")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var shareBmp : Bitmap? = null
        if (arguments != null) {
            shareBmp = arguments!!.getParcelable("bitmap")
        }
        // Without a bitmap there is nothing to preview or share, so the dialog closes before any
        // view is touched.
        if (shareBmp == null) {
            Toast_Short("图片加载失败")
            dismiss()
            return
        }
        requireView().findViewById<ImageView>(R.id.img_share).setImageBitmap(shareBmp)
        // The height is the value of dip2px(act, 238f) scaled by the bitmap's height-to-width
        // ratio, and float division keeps the fraction. For example, 714 with a 1080×1920 bitmap
        // gives 714 / 1080 × 1920 ≈ 1269.
        requireView().findViewById<ImageView>(R.id.img_share).layoutParams.height = (dip2px(act, 238f).toFloat() / shareBmp.width * (shareBmp.height)).toInt()
        // The container gets the same height so it matches the scaled image.
        requireView().findViewById<LinearLayout>(R.id.posterll).layoutParams.height = (dip2px(act, 238f).toFloat() / shareBmp.width * (shareBmp.height)).toInt()

        requireView().findViewById<LinearLayout>(R.id.share_wx).setOnClickListener {
            Toast_Short("分享操作正在后台进行…")
            val wx: Platform = ShareSDK.getPlatform("Wechat")
            wx.setPlatformActionListener(mPlatformActionListener)

            wx.share(shareNormal())
            dismiss()
        }

        requireView().findViewById<LinearLayout>(R.id.share_pyq).setOnClickListener {
            Toast_Short("分享操作正在后台进行…")
            val wxMoments: Platform = ShareSDK.getPlatform("WechatMoments")
            wxMoments.setPlatformActionListener(mPlatformActionListener)

            wxMoments.share(shareNormal())
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.livePosterClose).setOnClickListener {
            dismiss()
        }
    }
}
