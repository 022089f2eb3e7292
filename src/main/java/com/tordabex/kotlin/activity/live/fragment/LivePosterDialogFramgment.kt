/*
 * Shows a poster bitmap full screen and shares it through ShareSDK as an image. The bitmap comes
 * from the fragment arguments under the key bitmap, and the same key feeds both the preview and
 * the share parameters. Each share button fetches a platform by name, attaches the shared
 * listener, builds fresh parameters with shareNormal and starts the share. The dialog is then
 * dismissed right away, without waiting for a result. The listener reports the outcome by log, and
 * by toast for errors and cancels.
 */
package com.tordabex.kotlin.activity.live.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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

class LivePosterDialogFramgment:DialogFragment(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A full-screen theme with no title bar lets the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.liveposterdialog,container,false)
        dialog?.apply {
            // The window gets a translucent black background and is stretched to match its parent,
            // so the poster sits over a dimmed screen.
            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")))
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
        }
        return view
    }
    private fun shareNormal():Platform.ShareParams  {
        val  shopInfo = ServiceCache.shopCache;
        // The title is the cached brand name in square brackets, and becomes empty brackets when
        // the shop cache or brand name is null.
        var title = "["+(shopInfo?.brandName ?: "")+"]"
        var text = "我发现一个不错的商品，赶快来看看吧。"
        val sp = Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl("https://www.vendor.example");
        // Image data is set only when the arguments hold a bitmap, and the share type is set to
        // image either way.
        arguments?.apply {
            var bitmap = this.getParcelable<Bitmap>("bitmap")
            if(bitmap != null) {
                sp.setImageData(bitmap)
            }
        }

        sp.setShareType( Platform.SHARE_IMAGE);
        return  sp;
    }

    /**
     * One listener serves both platforms, and completion only logs, with no toast.
     */
    var mPlatformActionListener  = object : PlatformActionListener{
        override fun onComplete(
            platform: Platform,
            i: Int,
            hashMap: HashMap<String, Any>
        ) {
            XLog.d("wby","分销分享——onComplete");
        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            Toast_Short("分享出错，请稍后再试")
            XLog.d("wby","分销分享——onError：" + throwable);

        }

        override fun onCancel(platform: Platform, i: Int) {
            Toast_Short("取消分享")
            XLog.d("wby","分销分享——onCancel");
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var shareImg = requireView().findViewById<ImageView>(R.id.img_share)
        // If no bitmap was passed, the preview image is left empty.
        shareImg.setImageBitmap(arguments?.getParcelable<Bitmap>("bitmap"))
        requireView().findViewById<LinearLayout>(R.id.share_wx).setOnClickListener {
            Toast_Short("分享操作正在后台进行…")
            var wx: Platform = ShareSDK.getPlatform("Wechat")
            wx.setPlatformActionListener(mPlatformActionListener)
            // dismiss runs right after share is called, so the outcome is reported only through
            // mPlatformActionListener.
            wx.share(shareNormal());
            dismiss()
        }
        requireView().findViewById<LinearLayout>(R.id.share_pyq).setOnClickListener {
            Toast_Short("分享操作正在后台进行…")
            var wx: Platform = ShareSDK.getPlatform("WechatMoments")
            wx.setPlatformActionListener(mPlatformActionListener)
            wx.share(shareNormal());
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.livePosterClose).setOnClickListener {
            dismiss()
        }
    }
}
