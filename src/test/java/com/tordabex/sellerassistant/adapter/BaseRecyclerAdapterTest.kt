/*
 * Checks BaseRecyclerAdapter through a minimal String adapter whose holder writes "position:item"
 * into a TextView. add appends items and reports each non-empty batch as one inserted range.
 * Binding passes the position and its item to setData, and clear empties the data.
 */
package com.tordabex.sellerassistant.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseRecyclerAdapterTest {

    class Holder(view: TextView) : BaseRecyclerAdapter.BaseRecyclerViewHolder<String>(view) {
        override fun setData(position: Int, data: String) {
            (itemView as TextView).text = "$position:$data"
        }
    }

    class Adapter : BaseRecyclerAdapter<String, Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))
    }

    @Test
    fun addAppendsAndBindHandsPositionAndItemToTheHolder() {
        val adapter = Adapter()
        val inserts = ArrayList<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserts.add(positionStart to itemCount)
            }
        })
        adapter.add(listOf("a", "b", "c"))
        // An empty list adds nothing and is expected to send no insert notice.
        adapter.add(emptyList())
        adapter.add(listOf("d", "e"))
        // The second batch starts at 3 because three items were already held, giving the ranges
        // (0,3) and then (3,2).
        assertEquals(listOf(0 to 3, 3 to 2), inserts)
        assertEquals(5, adapter.itemCount)

        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // Position 3 is the fourth item, d, so the holder shows "3:d".
        adapter.onBindViewHolder(holder, 3)
        assertEquals("3:d", (holder.itemView as TextView).text)

        adapter.clear()
        assertEquals(0, adapter.itemCount)
    }
}
