/*
 * A row of the live foreshow list: cover, title, host and start time.
 */
package com.tordabex.kotlin.activity.live.listitem

import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.tordabex.kotlin.activity.live.activity.LiveManager
import com.tordabex.sellerassistant.bean.outsidelist
import com.zendador.assistant.sellerassistant.R

/**
 * A row holder of the foreshow list, built on the item_live_first layout inside the given parent.
 */
class LiveFirstItem(parent: ViewGroup, private val liveManager: LiveManager) : BaseViewHolder<Any>(parent, R.layout.item_live_first) {
    /**
     * The four views are looked up once per holder, so each setData call only sets their contents.
     */
    private val cover: SimpleDraweeView = itemView.findViewById(R.id.live_cover)
    private val title: TextView = itemView.findViewById(R.id.live_title)
    private val anchor: TextView = itemView.findViewById(R.id.live_anchor)
    private val time: TextView = itemView.findViewById(R.id.live_time)

    /**
     * The list must feed only outsidelist.Foreshow items, since any other type makes this cast
     * throw ClassCastException.
     */
    override fun setData(data: Any) {
        val foreshow = data as outsidelist.Foreshow
        // A blank coverUrl skips the image load and leaves the cover view untouched.
        if (foreshow.coverUrl.isNotBlank()) cover.setImageURI(Uri.parse(foreshow.coverUrl))
        // The three texts are set every time, so a reused holder never keeps a previous row's
        // title, host or time.
        title.text = foreshow.title
        anchor.text = foreshow.anchorName
        time.text = foreshow.startTime
    }
}
