/*
 * Tests the top-level date helpers: formatDate on several text shapes, per-field getters on text
 * and on Date, and getPoorDate in each unit. It also covers Monday-first week numbering and the
 * nowDate, firstDate and lastDate maps for day, week and month ranges. Expected range values are
 * computed from Calendar.getInstance and the same yyyy-MM-dd pattern, so they follow the machine's
 * clock and zone.
 */
package com.zendador.framework.ezrsdk.format

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class DateFormatTest {
    private val day = SimpleDateFormat("yyyy-MM-dd")

    private fun dayOf(calendar: Calendar) = day.format(calendar.time)

    /**
     * The calendar is shifted first and block runs afterwards, so a block sees the already shifted
     * day.
     */
    private fun shifted(field: Int, amount: Int, block: Calendar.() -> Unit = {}): String {
        val calendar = Calendar.getInstance()
        calendar.add(field, amount)
        calendar.block()
        return dayOf(calendar)
    }

    @Test
    fun formatsUtcAndUtcPlus8TextAndReturnsUnparsableTextAsItIs() {
        // A null pattern gives the date and the time to the second. Seven fraction digits and a
        // +08:00 offset are accepted, and the fraction is cut to milliseconds rather than rounded:
        // .9999999 gives .999.
        assertEquals("2020-03-05 08:09:10", formatDate("2020-03-05T08:09:10.0000000", null))
        assertEquals("2020/03/05", formatDate("2020-03-05T08:09:10.0000000+08:00", "yyyy/MM/dd"))
        assertEquals("08:09:10.999", formatDate("2020-03-05T08:09:10.9999999+08:00", "HH:mm:ss.SSS"))
        assertEquals("05-03-2020", formatDate("2020-03-05 08:09:10", "dd-MM-yyyy"))
        // Text that matches none of the accepted shapes comes back unchanged.
        assertEquals("not a date", formatDate("not a date", "yyyy"))
    }

    @Test
    fun readsEachFieldFromTextAndFromDate() {
        val text = "2021-11-04 20:07:09"
        assertEquals(listOf(2021, 11, 4, 20, 7, 9),
            listOf(getYear(text), getMonth(text), getDay(text), getHour(text), getMin(text), getSecond(text)))
        val date = getDate(text)
        assertEquals(listOf(2021, 11, 4, 20, 7, 9),
            listOf(getYear(date), getMonth(date), getDay(date), getHour(date), getMin(date), getSecond(date)))
    }

    @Test
    fun poorDateTruncatesInItsUnit() {
        val start = getDate("2021-11-04 20:00:00")
        val end = getDate("2021-11-04 21:30:00")
        // The 90-minute gap truncates in each unit: 1 hour, 90 minutes, 0 days, and 5,400,000
        // milliseconds when no unit is given. Reversed, the gap is -1.5 hours, which truncates
        // toward zero to -1.
        assertEquals(1L, getPoorDate(start, end, "hour"))
        assertEquals(90L, getPoorDate(start, end, "min"))
        assertEquals(0L, getPoorDate(start, end, "day"))
        assertEquals(5_400_000L, getPoorDate(start, end, null))
        assertEquals(-1L, getPoorDate(end, start, "hour"))
    }

    @Test
    fun weeksStartOnMondayWithSevenMinimalDays() {
        // 2025-01-01 is a Wednesday: it still belongs to the last week of 2024, its 53rd
        assertEquals(53, getWeekNumOfYear(getDate("2025-01-01 12:00:00")))
        // With Monday as the first day and seven minimal days, week 1 begins on the year's first
        // Monday, so any January days before it belong to the previous year's last week.
        assertEquals(1, getWeekNumOfYear(getDate("2025-01-06 12:00:00")))
        assertEquals(53, getMaxWeekNumOfYear(2024))
        assertEquals(52, getMaxWeekNumOfYear(2020))
    }

    @Test
    fun dayRanges() {
        val today = shifted(Calendar.DATE, 0)
        assertEquals(mapOf("nowDate" to today, "firstDate" to shifted(Calendar.DATE, 1), "lastDate" to shifted(Calendar.DATE, 1)), getDayDate(0))
        // Types 1 and 2 each span one day that ends the day after firstDate; any type above 2
        // yields an empty map.
        assertEquals(mapOf("nowDate" to today, "firstDate" to shifted(Calendar.DATE, -1), "lastDate" to today), getDayDate(1))
        assertEquals(mapOf("nowDate" to today, "firstDate" to shifted(Calendar.DATE, -2), "lastDate" to shifted(Calendar.DATE, -1)), getDayDate(2))
        assertTrue(getDayDate(3).isEmpty())
    }

    @Test
    fun monthRangesRunFromFirstToFirst() {
        // Day 1 is set before the months are added, so the offset always lands on the first of a
        // month and a 31st cannot spill past the target month.
        fun month(offset: Int) = shifted(Calendar.DATE, 0) { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, offset) }
        assertEquals(month(0), getMonthDate(0)["firstDate"])
        assertEquals(month(1), getMonthDate(0)["lastDate"])
        assertEquals(month(-1), getMonthDate(1)["firstDate"])
        assertEquals(month(0), getMonthDate(1)["lastDate"])
        assertEquals(month(-2), getMonthDate(2)["firstDate"])
        assertEquals(month(-1), getMonthDate(2)["lastDate"])
        assertEquals(shifted(Calendar.DATE, 0), getMonthDate(2)["nowDate"])
        assertTrue(getMonthDate(3).isEmpty())
    }

    @Test
    fun weekRangesRunFromMondayToMonday() {
        for (type in 0..2) {
            val range = getWeekDate(type)
            val first = GregorianCalendar().apply { time = day.parse(range["firstDate"]!!) }
            // The expected firstDate is the Monday of the week type weeks back, lastDate is the
            // Monday after it, and nowDate is today minus seven days per type.
            val monday = shifted(Calendar.WEEK_OF_YEAR, -type) { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
            assertEquals(monday, range["firstDate"])
            first.add(Calendar.DATE, 7)
            assertEquals(dayOf(first), range["lastDate"])
            assertEquals(shifted(Calendar.DATE, -7 * type), range["nowDate"])
        }
        assertTrue(getWeekDate(3).isEmpty())
    }
}
