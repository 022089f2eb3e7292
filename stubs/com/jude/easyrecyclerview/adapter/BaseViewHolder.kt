/*
 * Stand-in for EasyRecyclerView's BaseViewHolder (not served): a holder that inflates its row
 * layout into the parent and is given each item to show.
 */
package com.jude.easyrecyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<M>(parent: ViewGroup, res: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(res, parent, false)) {

    open fun setData(data: M) {
    }
}
