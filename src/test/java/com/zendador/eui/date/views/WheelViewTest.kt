/*
 * Tests WheelView over a ten-item text adapter. Its changing and scrolling listeners write into
 * one events list in the order they fire. Direct currentItem sets are checked for which values
 * notify. Synthetic drags are checked for one change per row crossed, between a single started and
 * a single finished event.
 */
package com.zendador.eui.date.views

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.zendador.eui.date.adapters.AbstractWheelTextAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WheelViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val wheel = WheelView(context).apply {
        viewAdapter = object : AbstractWheelTextAdapter(context, com.zendador.aac.R.layout.item_birth_year, com.zendador.aac.R.id.tempValue, 0, 16, 16) {
            override fun getItemsCount() = 10
            override fun getItemText(index: Int): CharSequence = "$index"
        }
    }
    private val events = ArrayList<String>()

    init {
        wheel.addChangingListener { _, oldValue, newValue -> events.add("$oldValue>$newValue") }
        wheel.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                events.add("started")
            }

            override fun onScrollingFinished(wheel: WheelView) {
                events.add("finished")
            }
        })
    }

    private fun drag(rows: Float) {
        val down = SystemClock.uptimeMillis()
        // Row height is the measured height divided by the visible rows, so a drag of n rows moves
        // the finger up n row heights from y = 200; a negative n moves it down.
        val row = wheel.measuredHeight / wheel.visibleItems
        val y = 200f - rows * row
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 200f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 0f, y, 0))
        // Repeating the final position a second later leaves no motion at release, and idleFor
        // then lets the wheel settle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, 0f, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 0f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun settingTheCurrentItemTellsOldAndNew() {
        wheel.currentItem = 3
        // Setting the same value again, or a value outside 0..9, adds no event.
        wheel.setCurrentItem(3)
        wheel.setCurrentItem(10)
        wheel.setCurrentItem(-1)
        wheel.currentItem = 9
        assertEquals(listOf("0>3", "3>9"), events)
        assertEquals(9, wheel.currentItem)
    }

    @Test
    fun aDragMovesRowByRowAndSettlesOnTheNearest() {
        // measure(0, 0) uses UNSPECIFIED specs and gives the wheel a height, so the row size is
        // not zero.
        wheel.measure(0, 0)
        drag(2f)
        assertEquals(listOf("started", "0>1", "1>2", "finished"), events)
        events.clear()
        // 1.7 rows settles on the nearest whole row, 2, so the item moves from 2 to 4.
        drag(1.7f)
        assertEquals(listOf("started", "2>3", "3>4", "finished"), events)
        events.clear()
        // Nine rows back from 4 stops at 0, with one change event for each row on the way.
        drag(-9f)
        assertEquals(listOf("started", "4>3", "3>2", "2>1", "1>0", "finished"), events)
        assertEquals(0, wheel.currentItem)
    }
}
