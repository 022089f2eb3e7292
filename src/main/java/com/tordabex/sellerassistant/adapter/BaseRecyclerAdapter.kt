/*
 * Holds an append-only item list for a RecyclerView and passes each bound position and item to its
 * holder's setData; subclasses only create holders.
 */
package com.tordabex.sellerassistant.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T, VH : BaseRecyclerAdapter.BaseRecyclerViewHolder<T>> :
    RecyclerView.Adapter<VH>() {
    private val mData = ArrayList<T>()

    override fun getItemCount(): Int {
        return mData.size
    }

    fun add(list: List<T>?) {
        if (list != null && !list.isEmpty()) {
            val size: Int = mData.size
            mData.addAll(list)
            // The old size is the first new index: adding 3 items to 5 reports inserts at 5 to 7.
            notifyItemRangeInserted(size, list.size)
        }
    }

    fun clear() {
        mData.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        viewHolder.setData(position, mData[position])
    }

    abstract class BaseRecyclerViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun setData(position: Int, data: T)
    }
}
