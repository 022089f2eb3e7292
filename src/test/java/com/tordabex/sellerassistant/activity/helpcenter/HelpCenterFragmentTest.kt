/*
 * Tests HelpCenterFragment as MyTaskActivity attaches it under a fixed tag. A tap on its icon
 * opens a list loaded from the Api rule's server, and search narrows that list. Back or a second
 * tap closes the panel without finishing the activity. While the panel is open, the fragment
 * serves as the window callback.
 */
package com.tordabex.sellerassistant.activity.helpcenter

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.tordabex.kotlin.activity.MyTaskActivity
import com.tordabex.kotlin.application.EZRActivityLifecycleCallbacks
import com.zendador.assistant.sellerassistant.testing.Api
import com.zendador.assistant.sellerassistant.testing.idleUntil
import com.zendador.framework.components.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpCenterFragmentTest {
    @get:Rule
    val api = Api()

    private val activity = Robolectric.buildActivity(MyTaskActivity::class.java).setup().get()

    /**
     * Property initialisers and init blocks run in textual order. The looper is therefore drained
     * after the activity is built and before the fragment is looked up by tag, so pending fragment
     * work has finished by then.
     */
    init {
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val panel = activity.supportFragmentManager
        .findFragmentByTag(EZRActivityLifecycleCallbacks.FragmentTag.FRAGMENT_TAG_HELP_CENTER) as HelpCenterFragment
    private val rows = panel.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * A down and an up at the same point, 50 ms apart and with no movement between them, reach the
     * icon as a tap.
     */
    private fun tapIcon() {
        val icon = panel.requireView().findViewById<View>(R.id.spiderImg)
        val time = SystemClock.uptimeMillis()
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    @Test
    fun openListsThePageEntriesAndSearchNarrowsThem() {
        assertEquals(View.VISIBLE, panel.requireView().visibility)
        assertFalse(panel.isOpened)
        tapIcon()
        assertTrue(panel.isOpened)
        // Opening loads three entries; the list fills on a later looper turn, so the count is
        // polled.
        idleUntil { rows.adapter!!.itemCount == 3 }

        val search = panel.requireView().findViewById<EditText>(com.tencent.im.R.id.searchEdit)
        search.setText("资料")
        // Each query is applied by the IME search action that follows setText.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { rows.adapter!!.itemCount == 1 }
        search.setText("发放")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { rows.adapter!!.itemCount == 1 }
        // The RecyclerView has to be measured and laid out before findViewHolderForAdapterPosition
        // returns a bound holder.
        rows.measure(0, 0)
        rows.layout(0, 0, 400, 800)
        assertEquals("任务奖励何时发放", rows.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<android.widget.TextView>(R.id.help_title).text.toString())
    }

    @Test
    fun backClosesAndTheIconToggles() {
        tapIcon()
        assertTrue(panel.isOpened)
        // Back reaches the decor view as a down/up pair. The open panel handles it in place of the
        // activity, which therefore does not finish.
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(panel.isOpened)
        assertFalse(activity.isFinishing)
        tapIcon()
        assertTrue(panel.isOpened)
        tapIcon()
        assertFalse(panel.isOpened)
    }

    @Test
    fun removingAnOpenPanelGivesTheWindowBack() {
        val own = activity.window.callback
        tapIcon()
        assertSame(panel, activity.window.callback)
        // commitNow removes the fragment at once, so the original callback must be back straight
        // after.
        activity.supportFragmentManager.beginTransaction().remove(panel).commitNow()
        assertSame(own, activity.window.callback)
    }
}
