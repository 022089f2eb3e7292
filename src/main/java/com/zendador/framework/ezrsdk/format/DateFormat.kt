/*
 * Converts between Date values and strings with SimpleDateFormat, using "yyyy-MM-dd HH:mm:ss" when
 * no pattern is given, and derives calendar facts: single fields, differences, week numbers and
 * date ranges for today, this month or this week. String input goes through formatDate(String,
 * String?), which picks a parse pattern by whether the text contains "T" and "+08:00". The
 * getYear/getMonth/... helpers reuse it by formatting to a one-field pattern and parsing the
 * result as an Int. Every call builds its own SimpleDateFormat and Calendar, so no formatter state
 * is shared between calls.
 */
package com.zendador.framework.ezrsdk.format

import com.zendador.framework.ezrsdk.exception.notChange
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * 默认日期格式
 */
private var defaultDateFormat = "yyyy-MM-dd HH:mm:ss"

/**
 * UTC 日期格式
 */
private var utcDateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS"

/**
 * UTC+8 日期格式
 */
private var utcDateFormat_8 = "yyyy-MM-dd'T'HH:mm:ss.SSS'+08:00'"

/**
 * 将 date 换成默认格式 "yyyy-MM-dd HH:mm:ss"
 */
fun formatDate(date: Date): String = SimpleDateFormat(defaultDateFormat).format(date)

/**
 * 将 date 换成 format 格式
 */
fun formatDate(date: Date, format: String): String = SimpleDateFormat(format).format(date)

/**
 * 根据字符方式转换为日期类型
 */
fun getDate(dateStr: String, format: String?): Date = SimpleDateFormat(format
        ?: defaultDateFormat).parse(dateStr)

/**
 * 根据字符方式转换为日期类型
 */
fun getDate(dateStr: String): Date = SimpleDateFormat(defaultDateFormat).parse(dateStr)

/**
 * 判断 dateStr 是否为 UTC 格式，并进行格式化
 * @param dateStr String (任意预定义的日期格式)
 * @param format String (目标日期格式，如果为空，默认格式为： "yyyy-MM-dd HH:mm:ss")
 */
fun formatDate(dateStr: String, format: String?): String {
    // Branch order matters: text containing both "T" and "+08:00" takes the first branch. Only the
    // last branch catches parse errors, so malformed "T" text throws ParseException to the caller.
    // A null format means the default pattern. A Date holds milliseconds, so fraction digits past
    // the third are dropped before parsing; "S" would read all seven as milliseconds.
    val msStr = dateStr.replace(Regex("(?<=\\.\\d{3})\\d+"), "")
    val resStr = when {
        dateStr.contains("T") && dateStr.contains("+08:00") -> formatDate(SimpleDateFormat(utcDateFormat_8).parse(msStr), format
                ?: defaultDateFormat)
        dateStr.contains("T") -> formatDate(SimpleDateFormat(utcDateFormat).parse(msStr), format
                ?: defaultDateFormat)
        else -> {
            try {
                formatDate(getDate(dateStr), format ?: defaultDateFormat)
            } catch (e: Exception) {
                // On failure the input is logged and returned as is, so the caller can get back
                // text that is not in the requested format.
                notChange(dateStr, "Not support for change")
                // 给不进行处理的异常处理，方便后续进行处理
                dateStr
            }
        }
    }
    return resStr
}

/**
 * 获取年份
 */
fun getYear(dateStr: String): Int {
    // Formats to a one-field pattern and parses the digits, e.g. a default-format string for the
    // year 2020 becomes "2020", then 2020. If the text cannot be parsed it comes back unchanged
    // and parseInt throws NumberFormatException.
    return Integer.parseInt(formatDate(dateStr, "yyyy"))
}

/**
 * 获取年份
 */
fun getYear(date: Date): Int {
    // The Date is first rendered in the default pattern and then sent through the String path;
    // that text never contains "T", so the default-format branch parses it, in the default time
    // zone.
    return Integer.parseInt(formatDate(formatDate(date), "yyyy"))
}

/**
 * 获取月份
 */
fun getMonth(dateStr: String): Int {
    // "MM" keeps a leading zero, e.g. "03", which parseInt turns into 3.
    return Integer.parseInt(formatDate(dateStr, "MM"))
}

/**
 * 获取月份
 */
fun getMonth(date: Date): Int {
    return Integer.parseInt(formatDate(formatDate(date), "MM"))
}

/**
 * 获取日
 */
fun getDay(dateStr: String): Int {
    return Integer.parseInt(formatDate(dateStr, "dd"))
}

/**
 * 获取日
 */
fun getDay(date: Date): Int {
    return Integer.parseInt(formatDate(formatDate(date), "dd"))
}

/**
 * 获取时
 */
fun getHour(dateStr: String): Int {
    // "HH" is the 0–23 hour, so 8 pm yields 20, not 8.
    return Integer.parseInt(formatDate(dateStr, "HH"))
}

/**
 * 获取时
 */
fun getHour(date: Date): Int {
    return Integer.parseInt(formatDate(formatDate(date), "HH"))
}

/**
 * 获取分
 */
fun getMin(dateStr: String): Int {
    // Lowercase "mm" is minutes; uppercase "MM" above is the month.
    return Integer.parseInt(formatDate(dateStr, "mm"))
}

/**
 * 获取分
 */
fun getMin(date: Date): Int {
    return Integer.parseInt(formatDate(formatDate(date), "mm"))
}

/**
 * 获取秒
 */
fun getSecond(dateStr: String): Int {
    return Integer.parseInt(formatDate(dateStr, "ss"))
}

/**
 * 获取秒
 */
fun getSecond(date: Date): Int {
    return Integer.parseInt(formatDate(formatDate(date), "ss"))
}

/**
 * 对日期进行差值计算，默认为毫秒量
 */
fun getPoorDate(startDate: Date, endDate: Date, outType: String?): Long {
    // Long division truncates toward zero: 90 minutes apart gives 1 for "hour" and 0 for "day". An
    // endDate before startDate gives a negative value, and any other outType, null included,
    // returns plain milliseconds. 24*60*60*1000 = 86,400,000 still fits in an Int.
    return when (outType) {
    // hour
        "hour" -> {
            (endDate.time - startDate.time) / (60 * 60 * 1000)
        }
    // min
        "min" -> {
            (endDate.time - startDate.time) / (60 * 1000)
        }
    // day
        "day" -> {
            (endDate.time - startDate.time) / (24 * 60 * 60 * 1000)
        }
        else -> {
            (endDate.time - startDate.time)
        }
    }
}

/**
 * 获取当前日期是一年中的第几周
 * @param date Date 需要获取的日期
 */
fun getWeekNumOfYear(date: Date): Int {
    // With Monday as the first day and 7 minimal days, week 1 is the first full Monday-to-Sunday
    // week of the year; e.g. if January 1 is a Wednesday, January 1–5 count as the previous year's
    // last week and week 1 starts January 6.
    val calendar = GregorianCalendar()
    // 设置星期几是每周的第一天
    calendar.firstDayOfWeek = GregorianCalendar.MONDAY
    // 设置每周最少为7天
    calendar.minimalDaysInFirstWeek = 7
    // 设置日期
    calendar.time = date

    // 返回对应的星期偏移数
    return calendar.get(GregorianCalendar.WEEK_OF_YEAR)
}

/**
 * 获取指定年份的最大周数
 * @param year Int 指定的年份
 */
fun getMaxWeekNumOfYear(year: Int): Int {
    val calendar = GregorianCalendar()
    // The week holding December 31 always starts on a Monday of the same year, so it is never
    // counted as week 1 of the next year; its number is the year's last week, 52 or 53.
    calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59)

    return getWeekNumOfYear(calendar.time)
}

/**
 * 获取当月的天数
 */
fun getDayNumOfMonth(): Int {
    val cal: Calendar = Calendar.getInstance()
    cal.set(Calendar.DATE, 1)
    // roll changes DATE without carrying into MONTH, so stepping back from the 1st wraps to the
    // month's last day: in a 30-day month, 1 becomes 30.
    cal.roll(Calendar.DATE, -1)
    return cal.get(Calendar.DATE)
}

/**
 * 获取当前日期的(前一天，今天，后一天) 返回的是HashMap<String,String>类型的数据，key包含
 * map.get("nowDate")当前日期
 * map.get("firstDate"); 第一对应的日期
 * map.get("lastDate");//最后一天对应的日期
 * @param  type 类型 (0, 1, 2)
 */
fun getDayDate(type: Int): HashMap<String, String> {

    val date = Date()
    val map = HashMap<String, String>()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    //得到默认时区的日历。
    val calendar: Calendar = Calendar.getInstance()

    // Results relative to today, e.g. on the 5th: type 0 gives firstDate and lastDate both the
    // 6th, type 1 gives the 4th and 5th, type 2 the 3rd and 4th. nowDate is always today, add
    // carries across month and year ends, and any other type returns an empty map.
    when (type) {
        0 -> {
            calendar.clear()
            calendar.time = date
            calendar.add(Calendar.DAY_OF_YEAR, 1)

            map["nowDate"] = dateFormat.format(date)

            val firstDate: String = dateFormat.format(calendar.time)
            map["firstDate"] = firstDate

            val lastDate: String = dateFormat.format(calendar.time)
            map["lastDate"] = lastDate
        }
        1 -> {
            calendar.clear()
            calendar.time = date
            calendar.add(Calendar.DATE, -1)

            map["nowDate"] = dateFormat.format(date)

            val firstDate: String = dateFormat.format(calendar.time)
            map["firstDate"] = firstDate

            calendar.add(Calendar.DAY_OF_YEAR, 1) //真个步骤就是： - 1天 + 1 天
            val lastDate: String = dateFormat.format(calendar.time)
            map["lastDate"] = lastDate
        }
        2 -> {
            calendar.clear()
            calendar.time = date
            calendar.add(Calendar.DATE, -2) // - 2天

            map["nowDate"] = dateFormat.format(date)
            val firstDate: String = dateFormat.format(calendar.time)
            map["firstDate"] = firstDate

            calendar.add(Calendar.DAY_OF_YEAR, 1) //真个步骤就是： - 2天 + 1 天
            val lastDate: String = dateFormat.format(calendar.time)
            map["lastDate"] = lastDate
        }
    }

    return map
}

/**
 * 获取当前日期的(当前月，上个月，上两个月)的第一天和结束日期 返回的是HashMap<String,String>类型的数据，key包含（
 * map.get("firstDate"); 第一对应的日期
 * map.get("lastDate");//最后一天对应的日期
 * @param  type 类型 (0, 1, 2)
 */
fun getMonthDate(type: Int): HashMap<String, String> {
    val date = Date()
    val map = HashMap<String, String>()

    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    var baseDate: Date? = null

    // Each type yields a range from a month's 1st to the next month's 1st: type 0 this month, type
    // 1 last month, type 2 the month before that. Any other type returns an empty map.
    when (type) {
        0 -> {
            //得到默认时区的日历。
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, 0)
            calendar.set(Calendar.DAY_OF_MONTH, 1) //设置为1号,当前日期既为本月第一天

            map["nowDate"] = dateFormat.format(date)

            val firstDate: String = dateFormat.format(calendar.time)
            map["firstDate"] = firstDate

            val calendar2: Calendar = Calendar.getInstance()
            calendar2.time = date
            // Calendar is lenient by default, so a day one past the month's maximum rolls over: in
            // a 31-day month, day 32 becomes the 1st of the next month.
            calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH) + 1)
            val lastDate: String = dateFormat.format(calendar2.time)
            map["lastDate"] = lastDate
            calendar.clear()
        }
        1 -> {
            baseDate = date
        }
        2 -> {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.MONTH, -1)
            baseDate = calendar.time
            calendar.clear()
        }
    }
    // Shared by types 1 and 2: firstDate is the 1st of the month before baseDate, and lastDate is
    // the 1st of baseDate's own month; nowDate stays today.
    if (baseDate != null) {

        val calendar: Calendar = Calendar.getInstance()
        calendar.time = baseDate
        // add(MONTH, -1) clamps the day, e.g. the 31st becomes the last day of a 30-day month, so
        // no month is skipped before the day is reset to 1.
        calendar.add(Calendar.MONTH, -1)
        calendar.set(Calendar.DAY_OF_MONTH, 1) //设置为1号

        map["nowDate"] = dateFormat.format(date)

        val firstDate: String = dateFormat.format(calendar.time)
        map["firstDate"] = firstDate

        calendar.clear()
        calendar.time = baseDate
        calendar.set(Calendar.DATE, 1)//设置为1号,当前日期既为本月第一天
        calendar.add(Calendar.DATE, 0)
        val lastDate: String = dateFormat.format(calendar.time)
        map["lastDate"] = lastDate

        calendar.clear()
    }
    return map
}

/**
 * 获取当前日期的(本周，上周，上两周)的第一天和结束日期 返回的是HashMap<String,String>类型的数据，key包含（
 * map.get("firstDate"); 第一对应的日期
 * map.get("lastDate");//最后一天对应的日期
 * @param  type 类型 (0, 1, 2)
 */
fun getWeekDate(type: Int): HashMap<String, String> {
    val date = Date()
    val map = HashMap<String, String>()

    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    var baseDate: Date? = null
    // Each type yields a Monday and the Monday one week later, for this week, last week or two
    // weeks back; any other type returns an empty map.
    when (type) {
        0 -> {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date

            // Setting DAY_OF_WEEK stays in the current week as defined by the default locale's
            // firstDayOfWeek, so on a Sunday the Monday found is the day before or the day after,
            // depending on locale.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) //设置为周一

            map["nowDate"] = dateFormat.format(date)

            val nowDate: String = dateFormat.format(calendar.time)
            map["firstDate"] = nowDate

            calendar.add(Calendar.WEEK_OF_YEAR, 1)
            val lastDate: String = dateFormat.format(calendar.time)
            map["lastDate"] = lastDate
            calendar.clear()
        }
        1 -> {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            // Adding -1 WEEK_OF_MONTH moves back exactly 7 days, carrying across month and year
            // boundaries.
            calendar.add(Calendar.WEEK_OF_MONTH, -1)// 上一周
            baseDate = calendar.time
            calendar.clear()
        }
        2 -> {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.WEEK_OF_MONTH, -1)// 上一周
            calendar.time = calendar.time
            calendar.add(Calendar.WEEK_OF_MONTH, -1)// 上两周
            baseDate = calendar.time
            calendar.clear()
        }
    }
    if (baseDate != null) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = baseDate
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        // Unlike type 0, nowDate here is the date shifted back one or two weeks, not today.
        val nowDate: String = dateFormat.format(baseDate)
        map["nowDate"] = nowDate

        val firstDate: String = dateFormat.format(calendar.time)
        map["firstDate"] = firstDate

        // lastDate is the following Monday, seven days after firstDate.
        calendar.add(Calendar.WEEK_OF_YEAR, 1)
        val lastDate: String = dateFormat.format(calendar.time)
        map["lastDate"] = lastDate
        calendar.clear()

    }

    return map
}
