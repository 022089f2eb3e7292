/*
 * Checks the my-task screen: its title, two tabs bound to a two-page ViewPager, the page-view
 * analytics event, and the left area closing the activity. `selectedTabs` lists the indexes of
 * indicator children whose isSelected is set. This lets the tests confirm that tab and pager stay
 * in step in both directions.
 */
package com.tordabex.kotlin.activity

import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tordabex.kotlin.activity.fragment.FragmentMaterial
import com.tordabex.kotlin.view.ViewPagerIndicator
import com.zendador.assistant.sellerassistant.R
import com.zendador.assistant.sellerassistant.testing.idleUntil
import com.zhy.android.percent.support.PercentLinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyTaskActivityTest {
    private val activity = Robolectric.buildActivity(MyTaskActivity::class.java).setup().get()
    private val tabs = activity.findViewById<ViewPagerIndicator>(R.id.old_customer_tab)
    private val pager = activity.findViewById<ViewPager>(R.id.old_customer_viewPager)

    private fun selectedTabs() = (0 until tabs.childCount).filter { tabs.getChildAt(it).isSelected }

    @Test
    fun twoTabsDriveTwoPagesAndTheLeftAreaCloses() {
        assertEquals("我的任务", activity.findViewById<TextView>(R.id.center_text).text.toString())
        assertEquals(listOf("任务", "资料"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        val events = SensorsDataAPI.sharedInstance(activity).events
        // Waits for an analytics event whose properties carry this page name, since the event may
        // be recorded after setup returns.
        idleUntil { events.any { it.second.getString("page_name") == "我的任务" } }

        tabs.getChildAt(1).performClick()
        // Runs posted main-looper work so the page change and fragment transaction settle before
        // currentItem and visibility are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is FragmentMaterial && it.isVisible })

        activity.findViewById<PercentLinearLayout>(R.id.left_lin).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun turningThePagerSelectsItsTab() {
        assertEquals(listOf(0), selectedTabs())
        // Moving the pager directly, without touching the tabs, must move the tab selection too.
        pager.currentItem = 1
        assertEquals(listOf(1), selectedTabs())
        pager.currentItem = 0
        assertEquals(listOf(0), selectedTabs())
    }
}
