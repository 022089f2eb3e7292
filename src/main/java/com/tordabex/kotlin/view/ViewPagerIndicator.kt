/*
 * A row of tabs over a ViewPager: tapping a tab shows its page, and turning the pager selects its
 * tab.
 */
package com.tordabex.kotlin.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A horizontal row of equal-width tab TextViews kept in step with one ViewPager in both
 * directions.
 */
class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Null until setViewPager; a tab tapped before then changes nothing, because the click handler
     * goes through ?.
     */
    private var viewPager: ViewPager? = null

    /**
     * Rebuilds every tab, each keeping its own index, so tab order must match page order; it ends
     * with select(0), so after setTitles the first tab is marked even if the pager shows another
     * page.
     */
    fun setTitles(titles: List<String>) {
        removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.textSize = 15f
            tab.setOnClickListener { viewPager?.currentItem = index }
            // Width 0 with weight 1 splits the row evenly, e.g. three tabs in a 360 px row get 120
            // px each.
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        select(0)
    }

    /**
     * Call after setTitles, since select only touches tabs that exist; every call adds one more
     * page listener to the pager.
     */
    fun setViewPager(viewPager: ViewPager, position: Int) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        })
        // Setting the page may fire onPageSelected, and the direct select still marks the tab when
        // the page was already current and no event comes.
        viewPager.currentItem = position
        select(position)
    }

    /**
     * Marks only the tab at position; an out-of-range position leaves every tab unmarked, and the
     * cast holds while all children come from setTitles.
     */
    private fun select(position: Int) {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as TextView
            tab.isSelected = i == position
            tab.setTextColor(Color.parseColor(if (i == position) "#8bc44a" else "#666666"))
        }
    }
}
