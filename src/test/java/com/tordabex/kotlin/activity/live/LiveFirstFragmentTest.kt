/*
 * Runs LiveManager against the fake server from the Api rule and checks the live list's paging,
 * refresh, header fade and rebuilt fragment views. `rows` counts adapter items and `head` finds
 * the list header. `layOut` measures and lays out the window at 360 by 640 so the RecyclerView has
 * a real size and binds rows. The first page holds 20 rows; scrolling to position 20 requests the
 * next page, which brings the total to 25 here.
 */
package com.tordabex.kotlin.activity.live

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.tordabex.kotlin.activity.live.activity.LiveManager
import com.tordabex.kotlin.activity.live.fragment.LiveFirstFragment
import com.zendador.assistant.sellerassistant.R
import com.zendador.assistant.sellerassistant.testing.Api
import com.zendador.assistant.sellerassistant.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveFirstFragmentTest {
    @get:Rule
    val api = Api()

    private fun start(): LiveManager = Robolectric.buildActivity(LiveManager::class.java).setup().get()

    private fun LiveManager.list() = findViewById<EasyRecyclerView>(R.id.liveList)

    private fun LiveManager.rows() = (list().adapter as RecyclerArrayAdapter<*>).getCount()

    private fun LiveManager.head() = findViewById<View>(R.id.liveListHead)

    private fun LiveManager.layOut() {
        // Exact 360×640 specs give the list a fixed height, so scroll offsets and the load-more
        // trigger behave predictably.
        window.decorView.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        window.decorView.layout(0, 0, 360, 640)
    }

    @Test
    fun pagesLoadMoreAndRefresh() {
        val live = start()
        // Becoming visible and resuming each load page 1; both replies land before loading more.
        idleUntil { api.server.requests.count { it == "Live/ForeshowList" } >= 2 }
        // Pauses so a reply still in flight can post its result before the test waits for 20 rows.
        Thread.sleep(100)
        idleUntil { live.rows() == 20 }
        live.layOut()
        live.list().recyclerView.scrollToPosition(20)
        // A second layout after scrollToPosition lets the list bind rows at the end, which
        // requests the next page.
        live.layOut()
        idleUntil { live.rows() == 25 }

        // The server now has only three items, so a refresh must replace all 25 rows with 3.
        api.server.foreshows = api.server.foreshows.take(3)
        live.list().swipeToRefresh.isRefreshing = true
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it by
        // reflection and calling onRefresh acts as a finished swipe.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(live.list().swipeToRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { live.rows() == 3 }
        // Once the refresh reply is applied, the refreshing indicator must be off.
        assertEquals(false, live.list().swipeToRefresh.isRefreshing)
    }

    @Test
    fun headerFadesWithScrollingAndHidesOnAnEmptyFirstPage() {
        val live = start()
        idleUntil { live.rows() == 20 }
        live.layOut()
        assertEquals(1f, live.head().alpha)
        // Alpha stays 1 after 50 px, is about 0.35 after 130 px and reaches 0 after 230 px.
        live.list().recyclerView.scrollBy(0, 50)
        assertEquals(1f, live.head().alpha)
        live.list().recyclerView.scrollBy(0, 80)
        assertEquals(0.35f, live.head().alpha, 0.01f)
        live.list().recyclerView.scrollBy(0, 100)
        assertEquals(0f, live.head().alpha)

        api.server.foreshows = emptyList()
        val empty = start()
        // At least three requests include the two from the first screen; an empty first page must
        // hide the header and leave no rows.
        idleUntil { api.server.requests.count { it == "Live/ForeshowList" } >= 3 && empty.head().visibility == View.GONE }
        assertEquals(0, empty.rows())
    }

    @Test
    fun aPagerMayShowTheListBeforeItsViewAndTheViewMayBeMadeAgain() {
        val live = start()
        idleUntil { live.rows() == 20 }
        Thread.sleep(100)
        val fragment = LiveFirstFragment()
        // The hint is set before the commit, so the fragment may request its list before its view
        // exists.
        @Suppress("DEPRECATION")
        fragment.userVisibleHint = true
        live.supportFragmentManager.beginTransaction().replace(R.id.live_container, fragment).commitNow()
        idleUntil { live.rows() == 20 }

        val loads = api.server.requests.count { it == "Live/ForeshowList" }
        // Detaching and reattaching destroys and rebuilds the view, which must request page 1
        // exactly once more and still page on to 25.
        live.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        live.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        idleUntil { api.server.requests.count { it == "Live/ForeshowList" } == loads + 1 }
        Thread.sleep(100)
        idleUntil { live.rows() == 20 }
        live.layOut()
        live.list().recyclerView.scrollToPosition(20)
        live.layOut()
        idleUntil { live.rows() >= 25 }
        assertEquals(25, live.rows())
    }
}
