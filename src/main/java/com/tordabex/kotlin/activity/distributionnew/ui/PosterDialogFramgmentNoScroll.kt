/*
 * Shows a full-screen dialog with a poster image read from the file path passed in the arguments
 * under "path", and shares it as an image to WeChat or WeChat Moments through ShareSDK. onCreate
 * sets the style before the dialog exists. onCreateView inflates the layout over a translucent
 * black backdrop, and onViewCreated decodes the file for display and wires the buttons. Each share
 * click decodes the file again in shareNormal, attaches the shared listener and closes the dialog
 * at once.
 */
package com.tordabex.kotlin.activity.distributionnew.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import java.util.HashMap

/**
 * 没有滚动条的
 */
class PosterDialogFramgmentNoScroll : DialogFragment(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle( DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val mView = inflater.inflate(R.layout.shownoscroll, container, false)
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return mView
    }


    private fun shareNormal(): Platform.ShareParams {
        var mShareParams = Platform.ShareParams()
        // An absent shop cache leaves the title as "[]".
        var title = ServiceCache.shopCache?.brandName ?: ""
        mShareParams.title = "[" + title + "]"
        mShareParams.text = "我发现一个不错的商品，赶快来看看吧。"
        mShareParams.url = "https://www.poster.example"
        var mShareBmp : Bitmap? = null
        if (arguments != null) {
            // If the path is missing or the file does not decode, the params go out with no image
            // data but still as an image share.
            val path = arguments!!.getString("path")
            if (path != null) {
                mShareBmp = BitmapFactory.decodeFile(path)
                if (mShareBmp != null) {
                    mShareParams.imageData = mShareBmp
                }
            }
        }
        mShareParams.shareType = Platform.SHARE_IMAGE
        return mShareParams
    }

    /**
     * One listener serves both platforms. It only logs results and shows a toast on error or
     * cancel, never on success.
     */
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

        // The displayed bitmap is not kept; shareNormal decodes its own copy from the same path.
        requireView().findViewById<ImageView>(R.id.img_share).setImageBitmap(BitmapFactory.decodeFile(arguments?.getString("path")))
        // The two share buttons differ only in the ShareSDK platform name they request.
        requireView().findViewById<LinearLayout>(R.id.share_wx).setOnClickListener {
            Toast_Short("分享操作正在后台进行…")
            val wx: Platform = ShareSDK.getPlatform("Wechat")
            wx.setPlatformActionListener(mPlatformActionListener)

            wx.share(shareNormal())
            // The dialog is dismissed right after share is called, so completion, error and cancel
            // are reported only by the listener.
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
