/*
 * Exercises four date-range picker dialogs: TimePickerView, TimePickerViewNormal,
 * SimpleTimePickerView and TimePickerRangeView. Each test registers an OnBirthListener whose
 * onClick passes its seven values to `got`, which stores them in `range`. `expected` builds the
 * same list from two dates, with zero-padded month and day and the type last. The Dialog extension
 * helpers read a label, find a wheel, click a view, or test whether a label carries exactly one
 * foreground-colour span in green_text. Presets are relative to LocalDate.now(), so they are
 * checked as today minus a number of days.
 */
package com.tordabex.kotlin.activity.distributionnew.ui

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.tordabex.kotlin.activity.StartActivity
import com.tordabex.kotlin.activity.pos.view.SimpleTimePickerView
import com.tordabex.kotlin.activity.product.ui.TimePickerRangeView
import com.zendador.assistant.sellerassistant.R
import com.zendador.eui.date.views.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class TimePickersTest {
    private val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
    private val today = LocalDate.now()
    /**
     * Stays null until a listener fires, which lets a test prove that confirm reported nothing.
     */
    private var range: List<Any?>? = null

    private fun got(vararg values: Any?) {
        range = values.toList()
    }

    /**
     * For 2023-02-28 to 2024-05-02 with type 3 this yields "2023", "02", "28", "2024", "05", "02",
     * 3.
     */
    private fun expected(begin: LocalDate, end: LocalDate, type: Int) = listOf(begin.year.toString(), "%02d".format(begin.monthValue),
        "%02d".format(begin.dayOfMonth), end.year.toString(), "%02d".format(end.monthValue), "%02d".format(end.dayOfMonth), type)

    private fun Dialog.label(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.wheel(id: Int) = findViewById<WheelView>(id)

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    private fun Dialog.greenLabel(id: Int): Boolean {
        val text = findViewById<TextView>(id).text as Spanned
        // single() fails the test if the label has no colour span or more than one.
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java).single().foregroundColor ==
            context.getColor(R.color.green_text)
    }

    /** opened on an April begin and a 31 December end, then the end month turned to February */
    private fun dayWheelsFollowTheMonthOfTheirSide(picker: Dialog) {
        picker.show()
        shadowOf(Looper.getMainLooper()).idle()
        val beginDays = picker.wheel(R.id.wv_birth_day_begin)
        val endDays = picker.wheel(R.id.wv_birth_day_end)
        // Day items start at the 1st, so item 30 is the 31 December end date.
        assertEquals(30, endDays.currentItem)
        picker.wheel(R.id.wv_birth_month_end).currentItem = 1
        // The begin side stays in April with 30 days while the end side, now February 2025, offers
        // 28, so each day wheel follows its own year and month.
        assertEquals(listOf(30, 28), listOf(beginDays.viewAdapter.itemsCount, endDays.viewAdapter.itemsCount))
    }

    @Test
    fun eachDayWheelFollowsTheMonthOfItsOwnSide() {
        dayWheelsFollowTheMonthOfTheirSide(TimePickerView(activity, null).apply { setBeginDate(2024, 4, 1); setEndDate(2025, 12, 31) })
        dayWheelsFollowTheMonthOfTheirSide(TimePickerViewNormal(activity, 0).apply { setBeginDate(2024, 4, 1); setEndDate(2025, 12, 31) })
        dayWheelsFollowTheMonthOfTheirSide(SimpleTimePickerView(activity, null).apply { setBeginDate(2024, 4, 1); setEndDate(2025, 12, 31) })
        dayWheelsFollowTheMonthOfTheirSide(TimePickerRangeView(activity, null).apply { setBeginDate(2024, 4, 1); setEndDate(2025, 12, 31) })
    }

    @Test
    fun timePickerViewPresetTypeResetAndConfirm() {
        val picker = TimePickerView(activity, null)
        // Reset restores this date, not the begin date set after it.
        picker.setResetBegin(2024, 1, 1)
        picker.setBeginDate(2024, 3, 1)
        picker.setEndDate(today.year, today.monthValue, today.dayOfMonth)
        picker.setBirthdayListener(object : TimePickerView.OnBirthListener {
            override fun onClick(year: String?, month: String?, day: String?, yearEnd: String?, monthEnd: String?, dayEnd: String?, theType: Int?) =
                got(year, month, day, yearEnd, monthEnd, dayEnd, theType)
        })
        picker.show()
        assertEquals("2024-03-01", picker.label(R.id.time1))

        picker.click(R.id.timePickerRadio2_1)
        picker.click(R.id.timePickerRadio2_2)
        // The preset checkboxes act as one choice: clicking 2_2 after 2_1 leaves only 2_2 checked.
        assertEquals(listOf(false, true, false), listOf(R.id.timePickerRadio2_1, R.id.timePickerRadio2_2, R.id.timePickerRadio2_3)
            .map { picker.findViewById<CheckBox>(it).isChecked })
        // The 2_2 preset spans 30 days ending today, hence today minus 29.
        val begin = today.minusDays(29)
        assertEquals(begin.toString(), picker.label(R.id.time1))
        // The begin day wheel is moved too, to the day of month minus one.
        assertEquals(begin.dayOfMonth - 1, picker.wheel(R.id.wv_birth_day_begin).currentItem)

        picker.click(R.id.timePickerRadio1_2)
        // The radio1 group sets type; 1_2 gives 1, and reset below returns it to 0 and unchecks
        // the preset.
        assertEquals(1, picker.type)
        picker.click(R.id.reset)
        assertEquals(0, picker.type)
        assertEquals("2024-01-01", picker.label(R.id.time1))
        assertFalse(picker.findViewById<CheckBox>(R.id.timePickerRadio2_2).isChecked)

        // 2_3 spans 90 days (today minus 89); confirm then reports type 1 and dismisses the
        // dialog.
        picker.click(R.id.timePickerRadio2_3)
        picker.click(R.id.timePickerRadio1_2)
        picker.click(R.id.timepicker_ok)
        assertEquals(expected(today.minusDays(89), today, 1), range)
        assertFalse(picker.isShowing)
    }

    @Test
    fun normalPickerPresetThenConfirm() {
        val picker = TimePickerViewNormal(activity, 0)
        picker.setBeginDate(2024, 3, 1)
        picker.setEndDate(today.year, today.monthValue, today.dayOfMonth)
        picker.setBirthdayListener(object : TimePickerViewNormal.OnBirthListener {
            override fun onClick(year: String?, month: String?, day: String?, yearEnd: String?, monthEnd: String?, dayEnd: String?, theType: Int?) =
                got(year, month, day, yearEnd, monthEnd, dayEnd, theType)
        })
        picker.show()
        shadowOf(Looper.getMainLooper()).idle()
        picker.click(R.id.timePickerRadio2_1)
        // In this picker 2_1 spans seven days, so begin is today minus 6.
        val begin = today.minusDays(6)
        assertEquals(begin.toString(), picker.label(R.id.time1))
        picker.click(R.id.timepicker_ok)
        assertEquals(expected(begin, today, 0), range)
    }

    @Test
    fun simplePickerWheelsLabelsAndMonthLengths() {
        val picker = SimpleTimePickerView(activity, null)
        picker.setBeginDate(2023, 1, 15)
        picker.setEndDate(today.year, today.monthValue, today.dayOfMonth)
        // type is set directly here and must be reported back unchanged on confirm.
        picker.type = 3
        picker.setBirthdayListener(object : SimpleTimePickerView.OnBirthListener {
            override fun onClick(year: String?, month: String?, day: String?, yearEnd: String?, monthEnd: String?, dayEnd: String?, theType: Int?) =
                got(year, month, day, yearEnd, monthEnd, dayEnd, theType)
        })
        picker.show()
        val year = picker.wheel(R.id.wv_birth_year_begin)
        val month = picker.wheel(R.id.wv_birth_month_begin)
        val day = picker.wheel(R.id.wv_birth_day_begin)

        // Year item 0 is 1951, so item 73 is 2024; month item 1 is February, with 29 days in 2024
        // and 28 in 2023.
        year.currentItem = 2024 - 1951
        month.currentItem = 1
        assertEquals(29, day.viewAdapter.itemsCount)
        assertEquals("2024-02-01", picker.label(R.id.time1))
        year.currentItem = 2023 - 1951
        month.currentItem = 1
        assertEquals(28, day.viewAdapter.itemsCount)
        // Day item 27 is the 28th, and the begin label follows the wheels.
        day.currentItem = 27
        assertEquals("2023-02-28", picker.label(R.id.time1))

        // Tapping the end label hides the begin wheels, shows the end ones and moves the green
        // highlight to the end label.
        picker.click(R.id.time2)
        assertEquals(View.GONE, picker.findViewById<View>(R.id.begin).visibility)
        assertEquals(View.VISIBLE, picker.findViewById<View>(com.zendador.aac.R.id.end).visibility)
        assertTrue(picker.greenLabel(R.id.time2) && !picker.greenLabel(R.id.time1))

        picker.click(R.id.timepicker_ok)
        assertEquals(expected(LocalDate.of(2023, 2, 28), today, 3), range)
    }

    @Test
    fun rangePickerRefusesAReversedRangeAndScrollingUnchecksPresets() {
        val picker = TimePickerRangeView(activity, null)
        picker.setBeginDate(2024, 5, 10)
        // The end date comes before the begin date, so confirm must toast and keep the dialog open
        // without calling the listener.
        picker.setEndDate(2024, 5, 2)
        picker.setBirthdayListener(object : TimePickerRangeView.OnBirthListener {
            override fun onClick(year: String?, month: String?, day: String?, yearEnd: String?, monthEnd: String?, dayEnd: String?, theType: Int?) =
                got(year, month, day, yearEnd, monthEnd, dayEnd, theType)
        })
        picker.show()
        picker.click(R.id.timepicker_ok)
        assertEquals("开始时间不可大于结束时间", ShadowToast.getTextOfLatestToast())
        assertTrue(picker.isShowing && range == null)

        picker.click(R.id.timePickerRadio2_2)
        assertTrue(picker.findViewById<CheckBox>(R.id.timePickerRadio2_2).isChecked)
        val wheel = picker.wheel(R.id.wv_birth_day_begin)
        val time = SystemClock.uptimeMillis()
        // A press followed by a 10-pixel upward drag on the day wheel counts as scrolling, which
        // unchecks the preset; confirm still reports the 30-day range with type 0.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 50f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_MOVE, 0f, 40f, 0))
        assertFalse(picker.findViewById<CheckBox>(R.id.timePickerRadio2_2).isChecked)

        picker.click(R.id.timepicker_ok)
        assertEquals(expected(today.minusDays(29), today, 0), range)
    }
}
