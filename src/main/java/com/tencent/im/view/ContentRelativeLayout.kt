/*
 * A RelativeLayout that holds one chat row, inflating a right- or left-aligned layout on demand
 * and exposing that row's header image and content container. setHeadPosition must run first,
 * because only it creates headImage. Until then getHeadView throws and the picture setters return
 * early. getContainerLayout relies on the inflated row containing the content layout id.
 */
package com.tencent.im.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.im.R

class ContentRelativeLayout : RelativeLayout {
    private var headImage: SimpleDraweeView? = null
    private var headPosition: String = "RIGHT"
    private var mCt: Context? = null

    constructor(context: Context) : super(context) {
        mCt = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mCt = context
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        mCt = context
        init(attrs, defStyle)
    }

    fun init(attrs: AttributeSet? = null, defStyle: Int? = null) {
    }

    /**
     * Any value other than "RIGHT" selects the left layout. A null argument throws at the non-null
     * assertion before anything is inflated.
     */
    fun setHeadPosition(position: String? = "RIGHT") {
        headPosition = position!!
        val innerView = (if (position == "RIGHT") mCt?.let {
            (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.content_right_chat,
                null
            )
        } else mCt?.let {
            (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.content_left_chat,
                null
            )
        })
        innerView?.setBackgroundColor(mCt?.resources!!.getColor(R.color.translucent))
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        innerView?.layoutParams = params
        headImage = innerView?.let { it.findViewById<SimpleDraweeView>(R.id.user_header)!! }
        // Clears the previous row, so repeated calls leave exactly one child.
        if (childCount > 0) removeAllViews()

        addView(innerView)
    }

    fun getHeadView(): SimpleDraweeView {
        return headImage!!
    }

    fun resetHeadPic() {
        if (headImage == null) {

            return
        }
        headImage?.setImageBitmap(null)
    }

    /**
     * Returns without change when no row is inflated or the URL is null or empty. Otherwise it
     * tags the image with the URL followed by the position before loading it. For example, "a.png"
     * and 3 give "a.png3".
     */
    fun setHeadPic(url: String?, dataPosition: Int? = 0) {
        if (headImage == null) {

            return
        }
        if (url.isNullOrEmpty()) {
            return
        }
        headImage?.let {
            it.setTag(url + dataPosition)
            if (url + dataPosition == it.tag) it.setImageURI(Uri.parse(url))
        }
    }

    /**
     * Empties the content container on every call, so callers get a blank area to fill.
     */
    fun getContainerLayout(): RelativeLayout {
        val layout: RelativeLayout = findViewById<RelativeLayout>(R.id.chat_content_ly);
        layout.removeAllViews()
        return layout;
    }
}
