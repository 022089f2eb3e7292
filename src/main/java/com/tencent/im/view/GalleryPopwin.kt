/*
 * A PopupWindow whose dismiss empties the photo list of its gallery content view before the window
 * closes.
 */
package com.tencent.im.view

import android.widget.PopupWindow
import com.zendador.framework.ezrsdk.log.XLog

class GalleryPopwin(view: BaseGallery, width: Int, height: Int) : PopupWindow(view, width, height) {
    private val TAG = javaClass.simpleName
    override fun dismiss() {
        // For either gallery type this clears the adapter's list, refreshes the adapter and
        // removes the child views, so the next showing starts empty. Each cast expects that type's
        // own adapter. Other content views are dismissed unchanged.
        if (contentView is GalleryView) {
            val gl = (contentView as GalleryView)
            (gl.galleryRecy?.adapter as GridPhotoAdapter).list.clear()
            gl.galleryRecy?.adapter?.notifyDataSetChanged()
            gl.galleryRecy?.removeAllViews()
        } else if (contentView is RemoteGalleryView) {
            XLog.e(TAG, "GalleryPopwin dismiss is cleared recycleView adapter")
            val gl = (contentView as RemoteGalleryView)
            (gl.galleryRecy?.adapter as RemoteGalleryAdapter).list.clear()
            gl.galleryRecy?.adapter?.notifyDataSetChanged()
            gl.galleryRecy?.removeAllViews()
        }
        super.dismiss()
    }
}
