/*
 * Shows the poster share dialogs inside a started StartActivity and checks their preview, sharing
 * through ShareSDK platforms, and the toasts from share callbacks. `show` sets the arguments,
 * shows the dialog under tag "poster" and idles the main looper so its view exists; `tap` clicks a
 * view and idles again. `sharedTo` checks the toast, the dismissal and the text and type common to
 * every share, then returns the params for dialog-specific checks.
 */
package com.tordabex.kotlin.activity.distributionnew.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import com.tordabex.kotlin.activity.StartActivity
import com.tordabex.kotlin.activity.live.fragment.LivePosterDialogFramgment
import com.zendador.assistant.sellerassistant.R
import com.zendador.db.lib.beans.ShopInfo
import com.zendador.db.lib.cache.ServiceCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class PosterDialogsTest {
    private val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
    /**
     * A 100 by 200 bitmap; the file test checks that these dimensions survive a PNG round trip.
     */
    private val bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)

    private fun show(dialog: DialogFragment, arguments: Bundle): DialogFragment {
        dialog.arguments = arguments
        dialog.show(activity.supportFragmentManager, "poster")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun DialogFragment.tap(id: Int) {
        requireView().findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun sharedTo(name: String, tap: Int, dialog: DialogFragment): Platform.ShareParams {
        dialog.tap(tap)
        assertEquals("分享操作正在后台进行…", ShadowToast.getTextOfLatestToast())
        // After the tap no fragment is tagged "poster", so the dialog dismisses itself as soon as
        // the share starts.
        assertNull(activity.supportFragmentManager.findFragmentByTag("poster"))
        val params = ShareSDK.getPlatform(name).shared
        assertEquals("我发现一个不错的商品，赶快来看看吧。", params.text)
        assertEquals(Platform.SHARE_IMAGE, params.shareType)
        return params
    }

    @Test
    fun posterPreviewsAtItsWidthAndSharesToWechat() {
        // The share title is the shop's brand name in brackets, so the cache is set first and
        // cleared at the end because ServiceCache is shared across tests.
        ServiceCache.shopCache = ShopInfo().apply { brandName = "优选服饰" }
        val dialog = show(PosterDialogFramgment(), Bundle().apply { putParcelable("bitmap", bitmap) })
        val preview = dialog.requireView().findViewById<ImageView>(R.id.img_share)
        assertSame(bitmap, (preview.drawable as android.graphics.drawable.BitmapDrawable).bitmap)
        // The preview height is set in code from the bitmap rather than left to wrap; 476 is the
        // value expected for this bitmap here.
        assertEquals(476, preview.layoutParams.height)
        val params = sharedTo("Wechat", R.id.share_wx, dialog)
        assertEquals("[优选服饰]", params.title)
        assertSame(bitmap, params.imageData)
        ServiceCache.shopCache = null
    }

    @Test
    fun posterWithoutABitmapSaysSoAndCloses() {
        // Without a "bitmap" argument the dialog toasts a load failure and removes itself at once.
        show(PosterDialogFramgment(), Bundle())
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("poster"))
    }

    @Test
    fun livePosterSharesToMomentsAndToastsACancel() {
        val dialog = show(LivePosterDialogFramgment(), Bundle().apply { putParcelable("bitmap", bitmap) })
        val params = sharedTo("WechatMoments", R.id.share_pyq, dialog)
        // No shop cache is set in this test, so the title is just empty brackets.
        assertEquals("[]", params.title)
        assertSame(bitmap, params.imageData)
        val moments = ShareSDK.getPlatform("WechatMoments")
        // Calls the listener the dialog registered on the platform, as a cancelled share would, to
        // check its toast.
        moments.platformActionListener.onCancel(moments, Platform.ACTION_SHARE)
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileDialogSharesTheDecodedFileAndToastsAnError() {
        val file = File(activity.cacheDir, "poster.png")
        // The file dialog takes a "path" argument, so a PNG of the bitmap is written to the cache
        // dir for it to decode.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dialog = show(PosterDialogFramgmentNoScroll(), Bundle().apply { putString("path", file.path) })
        assertTrue(dialog.requireView().findViewById<ImageView>(R.id.img_share).drawable != null)
        val params = sharedTo("Wechat", R.id.share_wx, dialog)
        assertEquals(100 to 200, params.imageData.width to params.imageData.height)
        val wechat = ShareSDK.getPlatform("Wechat")
        wechat.platformActionListener.onError(wechat, Platform.ACTION_SHARE, RuntimeException("no app"))
        assertEquals("分享出错，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closeIconCloses() {
        // Shown with no path at all; the close icon must still remove the dialog.
        val dialog = show(PosterDialogFramgmentNoScroll(), Bundle())
        dialog.tap(R.id.livePosterClose)
        assertFalse(dialog.isAdded)
    }
}
