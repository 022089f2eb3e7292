/*
 * Stand-in for EasyRecyclerView (com.jude.easyrecyclerview, not served): a RecyclerView inside a
 * SwipeRefreshLayout. Pulling down calls the refresh listener; the refresh ends when the adapter's
 * data changes. The view's padding goes to the list, whose rows scroll through it.
 */
package com.jude.easyrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class EasyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val swipeToRefresh = SwipeRefreshLayout(context)
    val recyclerView = RecyclerView(context)

    private val refreshEnd = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            swipeToRefresh.isRefreshing = false
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
    }

    init {
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        recyclerView.clipToPadding = false
        setPadding(0, 0, 0, 0)
        swipeToRefresh.isEnabled = false
        swipeToRefresh.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeToRefresh, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter?.unregisterAdapterDataObserver(refreshEnd)
            value?.registerAdapterDataObserver(refreshEnd)
            recyclerView.adapter = value
        }

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView.layoutManager
        set(value) {
            recyclerView.layoutManager = value
        }

    fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        swipeToRefresh.isEnabled = true
        swipeToRefresh.setOnRefreshListener(listener)
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }
}
