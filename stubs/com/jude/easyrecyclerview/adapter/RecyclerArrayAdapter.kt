/*
 * Stand-in for EasyRecyclerView's RecyclerArrayAdapter (not served): a list of items, each shown by
 * the holder OnCreateViewHolder makes. With setMore, a footer row follows the items; when it comes
 * into view, the listener is told to load more. A page that adds nothing ends it until clear().
 */
package com.jude.easyrecyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerArrayAdapter<T>(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private companion object {
        const val TYPE_MORE = -1
    }

    private val items = ArrayList<T>()
    private var moreRes = 0
    private var moreListener: (() -> Unit)? = null
    private var hasMore = true

    abstract fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>

    fun setMore(res: Int, listener: () -> Unit) {
        moreRes = res
        moreListener = listener
    }

    fun addAll(collection: Collection<T>?) {
        if (collection.isNullOrEmpty()) {
            if (hasMore && showsMore()) {
                hasMore = false
                notifyItemRemoved(items.size)
            }
            return
        }
        val start = items.size
        items.addAll(collection)
        notifyItemRangeInserted(start, collection.size)
    }

    fun clear() {
        items.clear()
        hasMore = true
        notifyDataSetChanged()
    }

    fun getCount(): Int = items.size

    private fun showsMore() = moreListener != null && hasMore && items.isNotEmpty()

    override fun getItemCount(): Int = items.size + if (showsMore()) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position == items.size) TYPE_MORE else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_MORE) object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(moreRes, parent, false)) {}
        else OnCreateViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == items.size) {
            moreListener?.invoke()
        } else {
            (holder as BaseViewHolder<T>).setData(items[position])
        }
    }
}
