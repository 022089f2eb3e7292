/*
 * Shows a paged list of items from the view model's mForeshowList, with a header above it whose
 * opacity tracks how far the list has scrolled. Every load goes through loadData with the current
 * pageIndex, and the single observer decides from that same pageIndex whether to clear the list.
 * Page 1 replaces the list, and any later page is appended. Pull-to-refresh, becoming visible and
 * resuming all reset to page 1, while the load-more footer moves to the next page. scrollOffset is
 * kept in the fragment and reset on every page-1 result, so the header fade starts over after a
 * reload.
 */
package com.tordabex.kotlin.activity.live.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordabex.kotlin.activity.live.activity.LiveManager
import com.tordabex.kotlin.activity.live.listitem.LiveFirstItem
import com.tordabex.kotlin.activity.live.viewmodel.LiveManagerViewModel
import com.tordabex.sellerassistant.bean.outsidelist
import com.zendador.assistant.sellerassistant.R
import com.zendador.framework.components.base.BaseFragment
import com.zendador.framework.ezrsdk.log.XLog
import com.zendador.framework.ezrsdk.system.dip2px
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import org.jetbrains.anko.AnkoComponent

class LiveFirstFragment : BaseFragment<LiveManagerViewModel>() {
    private var mAdapter: RecyclerArrayAdapter<Any>? = null
    private var scrollOffset: Int = 0
    private var pageIndex: Int = 1
    private var pageSize: Int = 20
    private var firstLoad = true
    private var isVisibleToUser:Boolean = false

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int? {
        return R.layout.livefirst
    }

    override fun initView() {
        super.initView()

        mAdapter = object : RecyclerArrayAdapter<Any>(getActivity()) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFirstItem {
                // The host activity must be a LiveManager, because each row is built with it and
                // any other host throws a ClassCastException here.
                return LiveFirstItem(parent, getActivity() as LiveManager)
            }
        }

        // The footer callback increments pageIndex before loading, so the observer sees a value
        // other than 1 and appends instead of clearing.
        mAdapter!!.setMore(com.zendador.aac.R.layout.easyrecycleview_more) {
            pageIndex = pageIndex+1
            loadData()
        }

        val liveRecyclerView = requireView().findViewById<EasyRecyclerView>(R.id.liveList)
        liveRecyclerView.adapter = mAdapter
        liveRecyclerView.layoutManager = LinearLayoutManager(getActivity())
        // Refresh makes the header opaque and returns to page 1, so the observer will clear the
        // old rows and reset scrollOffset.
        liveRecyclerView.setRefreshListener {
            requireView().findViewById<View>(R.id.liveListHead).alpha = 1.0f
            pageIndex = 1
            loadData()
        }
        liveRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
             override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollOffset is a running sum of dy, not a position read back from the list, so
                // it stays correct only while it is reset whenever the list is cleared.
                scrollOffset += dy
                // Header stays opaque up to 60dp of scrolling, is hidden past 200dp and fades in between
                if (scrollOffset <= dip2px(requireActivity(), 60.0F)) {
                    requireView().findViewById<View>(R.id.liveListHead).alpha = 1.0f
                } else if (scrollOffset >= dip2px(requireActivity(), 200.0F)) {
                    requireView().findViewById<View>(R.id.liveListHead).alpha = 0.0f
                } else {
                    // In the fade band alpha is (P - offset) / P, where P is 200dp in pixels; for
                    // example, if P is 400px and the offset is 300px, alpha is 100/400 = 0.25.
                    requireView().findViewById<View>(R.id.liveListHead).alpha = (1.0F / dip2px(
                        requireActivity(),
                        200.0F
                    )) * (dip2px(requireActivity(), 200.0F) - scrollOffset)
                }
            }
        })
        // The observer is bound to this view's lifecycle, so it goes with the view, and shares
        // pageIndex with loadData, so the page a result belongs to is read from the fragment's
        // current state.
        viewModel?.mForeshowList?.also { it.observe(viewLifecycleOwner, Observer<outsidelist?> {
                if (pageIndex == 1) {
                    scrollOffset = 0
                    mAdapter?.clear()
                    // The header is hidden only when the result is a non-null empty list, while a
                    // null result leaves it visible.
                    if (it?.result != null && it.result!!.size == 0) {
                        (requireView().findViewById<View>(R.id.liveListHead)).visibility = View.GONE
                    } else {
                        (requireView().findViewById<View>(R.id.liveListHead)).visibility = View.VISIBLE
                    }
                }
                // Rows are added only when status is true, so a failed page 1 still leaves the
                // list cleared.
                if (it?.status == true) {
                    mAdapter?.addAll(it?.result)
                }
            })
        }
    }

    fun loadData() {
        // PageIndex and PageSize are the request keys, and pageSize stays fixed at 20.
        viewModel?.getForeshowList(hashMapOf("PageIndex" to pageIndex,"PageSize" to pageSize))
    }



    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the fragment becomes visible, page 1 reloads, and firstLoad is cleared so that
        // later resumes may reload too. A pager may do this before the view exists.
        if (isVisibleToUser) {
            view?.findViewById<View>(R.id.liveListHead)?.alpha = 1.0F
            pageIndex = 1
            loadData()
            XLog.d("wby","1....")
            firstLoad = false
        }
        this.isVisibleToUser = isVisibleToUser
    }

    override fun onResume() {
        super.onResume()
        // On resume, a reload happens only if a visible-hint load already ran and the fragment is
        // still marked visible.
        if (isVisibleToUser&&!firstLoad){
            XLog.d("wby","2.$isVisibleToUser")
            requireView().findViewById<View>(R.id.liveListHead)?.alpha = 1.0F
            pageIndex = 1
            loadData()
        }
    }

    override fun initAnkoContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AnkoComponent<Context>? {
        // Returning null leaves the view to come from the layout id in initContentView.
        return null
    }
}
