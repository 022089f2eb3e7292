package com.tordabex.kotlin.activity.distributionnew.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.tordabex.sellerassistant.wbyUtil.GsonUtil
import com.zendador.assistant.sellerassistant.R
import com.zendador.eui.date.adapters.AbstractWheelTextAdapter
import com.zendador.eui.date.views.OnWheelScrollListener
import com.zendador.eui.date.views.WheelView
import com.zendador.eui.modules.utils.getRealScreenHeight
import com.zendador.framework.ezrsdk.text.SpanUtils
import com.zendador.seller.core.kotlin.utils.Toast_Short
import com.zendador.seller.core.kotlin.utils.getScreenHeight
import com.zendador.seller.core.kotlin.utils.getStatusHeight

import java.util.Calendar
import java.util.Date

import org.jetbrains.anko.matchParent

/**
 * The dialog takes a context and myPadding, an extra pixel amount subtracted from the window
 * height in onCreate that counts as 0 when null. The dialog is itself the click listener for the
 * confirm button and both date labels, and onClick tells them apart by view identity.
 */
class TimePickerViewNormal constructor(context: Context,var myPadding:Int?) : Dialog(context, com.zendador.aac.R.style.ShareDialogNew), View.OnClickListener {

    private var btnSure: TextView? = null                                           // 确定按钮
    /**
     * Set through setBirthdayListener; while it is null the confirm button does nothing and the
     * dialog stays open.
     */
    private var onBirthListener: OnBirthListener? = null                      // 生日监听
    private var mYearBeginAdapter: CalendarTextAdapter? = null                  // 开始年份适配器
    private var mMonthBeginAdapter: CalendarTextAdapter? = null                 // 开始月份适配器
    private var mDayBeginAdapter: CalendarTextAdapter? = null                    // 开始日期适配器
    private var mYearEndAdapter: CalendarTextAdapter? = null                  // 结束年份适配器
    private var mMonthEndAdapter: CalendarTextAdapter? = null                 // 结束月份适配器
    private var mDayEndAdapter: CalendarTextAdapter? = null                    // 结束日期适配器
    /**
     * Filled once by initYears with 1951 through the current year, each suffixed with 年; index 0
     * is 1951, and setBeginYear and setEndYear return positions into this list.
     */
    private val arry_years: ArrayList<String> = java.util.ArrayList<String>()                             // 年份集合
    /**
     * Both month adapters wrap this one list, and initMonths clears and refills it in place, so
     * every refill shows up in both month wheels.
     */
    private val arry_months: ArrayList<String> = java.util.ArrayList<String>()                            // 月份集合
    /**
     * The begin and end day adapters wrap these two lists; initDays clears and refills one in
     * place, so each day wheel follows the month of its own side.
     */
    private val arry_days: ArrayList<String> = java.util.ArrayList<String>()                              // 日期集合
    private val arry_days_end: ArrayList<String> = java.util.ArrayList<String>()                          // 结束日期集合
    /**
     * Defaults to the year of the date 29 days before now.
     */
    private var currentBeginYear: Int = getYear(29)                                // 当前开始年份
    private var currentEndDay: Int = 1                                              // 当前结束日期
    /**
     * setTextviewSize gives maxTextSize to the centered item and minTextSize to the others; both
     * are 16, so the highlight leaves the size unchanged.
     */
    private val maxTextSize = 16
    private val minTextSize = 16
    private var selectYearBegin: String? = null                                     // 开始选中的年份
    private var selectMonthBegin: String? = null                                    // 开始选中的月份
    private var selectDayBegin: String? = null                                      // 开始选中的日期
    private var selectYearEnd: String? = null                                     // 结束选中的年份
    private var selectMonthEnd: String? = null                                    // 结束选中的月份
    private var selectDayEnd: String? = null                                      // 结束选中的日期
    /**
     * Written only by calBeginDays; initDays(dayBegin) uses it as the length of the begin day
     * list, and while no calBeginDays call has run it is 0, which yields an empty list.
     */
    private var dayBegin: Int = 0                                                   // 开始当月有多少天
    private var dayEnd: Int = 0                                                   // 结束当月有多少天
    /**
     * Upper month bound for the begin side: 12, or the current month when the begin year is the
     * current year; setBeginMonth clamps its returned index to monthBegin - 1.
     */
    private var monthBegin: Int = 0                                                  // 开始当年有多少月
    private var monthEnd: Int = 0                                                  // 结束当年有多少月
    /**
     * Passed back unchanged as theType in OnBirthListener.onClick; nothing else in this class
     * reads or changes it.
     */
    var type: Int = 0                                                     // 区分点击类型
    private var beginLL: LinearLayout? = null
    private var endLL: LinearLayout? = null
    private var reset: TextView? = null
    /**
     * Filled by setResetBegin and read only by the reset button, which restores the begin date to
     * these values; they stay 0 until setResetBegin is called.
     */
    var resetYearBegin: Int = 0                                          // 重置时的开始年份
    var resetMonthBegin: Int = 0                                         // 重置时的开始月份
    var resetDayBegin: Int = 0                                           // 重置时的开始日期
    private var presetGroup: RadioGroup? = null

    //开始
    private var wvYearBegin: WheelView? = null                                      // 开始年份
    private var wvMonthBegin: WheelView? = null                                     // 开始月份
    private var wvDayBegin: WheelView? = null                                       // 开始日期
    private var begin: TextView? = null
    //结束
    private var wvYearEnd: WheelView? = null                                        // 结束年份
    private var wvMonthEnd: WheelView? = null                                       // 结束月份
    private var wvDayEnd: WheelView? = null                                         // 结束日期
    private var end: TextView? = null
    private var currentEndMonth: Int = 1                                            // 当前结束月份
    private var currentBeginMonth: Int = 1                                           // 当前开始月份
    private var currentBeginDay: Int = 1                                             // 当前开始日期
    /**
     * Defaults to the current year, so the end wheel starts on the last entry of arry_years.
     */
    private var currentEndYear: Int = Calendar.getInstance().get(Calendar.YEAR)     // 当前结束年份


    /**
     * Moves all six wheels to the stored current* values after setBeginDate and setEndDate have
     * changed them, by building fresh adapters that start on the computed index. The preset
     * checkboxes and reset call it. Each day list is refilled to its month's length before its
     * day wheel moves.
     */
    fun checktime() {
        // setBeginYear and setBeginMonth are called for their side effects too: they recompute
        // monthBegin and dayBegin before returning the index.
        wvYearBegin?.currentItem = setBeginYear(currentBeginYear)
        wvMonthBegin?.currentItem = setBeginMonth(currentBeginMonth)
        initDays(dayBegin)
        // Day wheels are indexed by day - 1 because arry_days starts at 01日; day 15 goes to index
        // 14.
        wvDayBegin?.currentItem = currentBeginDay - 1
        mDayBeginAdapter = CalendarTextAdapter(context, arry_days, currentBeginDay - 1, maxTextSize, minTextSize)
        mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, setBeginMonth(currentBeginMonth), maxTextSize, minTextSize)
        mYearBeginAdapter = CalendarTextAdapter(context, arry_years, setBeginYear(currentBeginYear), maxTextSize, minTextSize)
        wvYearBegin?.viewAdapter = mYearBeginAdapter
        wvMonthBegin?.viewAdapter = mMonthBeginAdapter
        wvDayBegin?.viewAdapter = mDayBeginAdapter
        wvYearEnd?.setCurrentItem(setEndYear(currentEndYear))
        wvMonthEnd?.setCurrentItem(setEndMonth(currentEndMonth))
        initDays(dayEnd, arry_days_end)
        wvDayEnd?.setCurrentItem(currentEndDay - 1)

        mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, currentEndDay - 1, maxTextSize, minTextSize)
        mMonthEndAdapter = CalendarTextAdapter(context, arry_months, setEndMonth(currentEndMonth), maxTextSize, minTextSize)
        mYearEndAdapter = CalendarTextAdapter(context, arry_years, setEndYear(currentEndYear), maxTextSize, minTextSize)
        wvYearEnd?.viewAdapter = mYearEndAdapter
        wvMonthEnd?.viewAdapter = mMonthEndAdapter
        wvDayEnd?.viewAdapter = mDayEndAdapter

        // Each let block sets the adapter before the position, so currentItem indexes the new
        // list, and then registers the same changing and scrolling handlers that onCreate
        // registers, once the earlier ones are dropped.
        listOf(wvYearBegin, wvMonthBegin, wvDayBegin, wvYearEnd, wvMonthEnd, wvDayEnd).forEach { it?.clearListeners() }
        wvYearBegin?.let {
            it.visibleItems = 5// 设置可见条目数
            it.viewAdapter = mYearBeginAdapter
            it.currentItem = setBeginYear(currentBeginYear)// 初始化时显示的数据
            // On a begin-year change the text of the new item, for example 1960年, is stripped to
            // 1960 and parsed; setBeginYear then recomputes monthBegin, and the month wheel is
            // rebuilt and put back on its first entry.
            it.addChangingListener { _, p1, p2 ->
                val currentText = mYearBeginAdapter!!.getItemText(it.currentItem) as String
                selectYearBegin = currentText.replace("年", "")
                this.setTextviewSize(currentText, this.mYearBeginAdapter)
                // parseInt relies on every arry_years entry being digits followed by 年, which is
                // how initYears builds them.
                currentBeginYear = Integer.parseInt(currentText.replace("年", ""))
                // The returned index is discarded; only the monthBegin side effect is used here.
                setBeginYear(currentBeginYear)
                initMonths(monthBegin)
                mMonthBeginAdapter = CalendarTextAdapter(it.context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthBegin?.let {
                    it.visibleItems = 5 // 设置可见条目数
                    it.viewAdapter = mMonthBeginAdapter
                    it.currentItem = 0
                }
                // The label is rebuilt from the select* strings, so the new year shows at once
                // while month and day keep their last stored text.
                begin?.text = SpanUtils()
                        .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
                        .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                        .create()
            }
            // Any scroll start unchecks the three preset checkboxes through uncheckPresets, because the
            // range then no longer comes from a preset.
            it.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                // When the wheel settles, sizes are refreshed against the settled item's text.
                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mYearBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mYearBeginAdapter)
                }
            })
        }
        // The end-year handlers mirror the begin side but use setEndYear, monthEnd, the end month
        // wheel and the end label.
        wvYearEnd?.let {
            it.visibleItems = 5// 设置可见条目数
            it.viewAdapter = mYearEndAdapter
            it.currentItem = setEndYear(currentEndYear)// 初始化时显示的数据
            it.addChangingListener { _, p1, p2 ->
                val currentText = mYearEndAdapter!!.getItemText(it.currentItem) as String
                selectYearEnd = currentText.replace("年", "")
                setTextviewSize(currentText, mYearEndAdapter)
                currentEndYear = Integer.parseInt(currentText.replace("年", ""))
                setEndYear(currentEndYear)
                initMonths(monthEnd)
                mMonthEndAdapter = CalendarTextAdapter(it.context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthEnd?.let {
                    it.visibleItems = 5 // 设置可见条目数
                    it.viewAdapter = mMonthEndAdapter
                    it.currentItem = 0
                }
                end?.text = SpanUtils()
                        .append(selectYearEnd + "-" + selectMonthEnd + "-" + selectDayEnd)
                        .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                        .create()
            }
            it.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mYearEndAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mYearEndAdapter)
                }
            })
        }
        // A begin-month change recomputes dayBegin through setBeginMonth, refills arry_days to
        // that length and puts the day wheel on its first entry; in a leap year 02月 gives 29
        // entries, 01日 to 29日.
        wvMonthBegin?.let {
            it.visibleItems = 5 // 设置可见条目数
            it.viewAdapter = mMonthBeginAdapter
            it.currentItem = setBeginMonth(currentBeginMonth)
            it.addChangingListener { _, _, _ ->
                val currentText = mMonthBeginAdapter!!.getItemText(it.currentItem) as String
                selectMonthBegin = currentText.replace("月", "")
                setTextviewSize(currentText, mMonthBeginAdapter)
                // setBeginMonth checks leap years against currentBeginYear, which the year handler
                // updates before any month change.
                setBeginMonth(Integer.parseInt(currentText.replace("月", "")))
                initDays(dayBegin)
                mDayBeginAdapter = CalendarTextAdapter(it.context, arry_days, 0, maxTextSize, minTextSize)
                wvDayBegin?.let {
                    it.visibleItems = 5 // 设置可见条目数
                    it.viewAdapter = mDayBeginAdapter
                    it.currentItem = 0
                }
                begin?.text = SpanUtils()
                        .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
                        .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                        .create()
            }
            it.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mMonthBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mMonthBeginAdapter)
                }
            })
        }
        // The end-month handlers mirror the begin side, with dayEnd computed by setEndMonth for
        // currentEndYear.
        wvMonthEnd?.let {
            it.visibleItems = 5 // 设置可见条目数
            it.viewAdapter = mMonthEndAdapter
            it.currentItem = setEndMonth(currentEndMonth)
            it.addChangingListener { _, _, _ ->
                val currentText = mMonthEndAdapter!!.getItemText(it.currentItem) as String
                selectMonthEnd = currentText.replace("月", "")
                setTextviewSize(currentText, mMonthEndAdapter)
                setEndMonth(Integer.parseInt(currentText.replace("月", "")))
                initDays(dayEnd, arry_days_end)
                mDayEndAdapter = CalendarTextAdapter(it.context, arry_days_end, 0, maxTextSize, minTextSize)
                wvDayEnd?.let {
                    it.visibleItems = 5 // 设置可见条目数
                    it.viewAdapter = mDayEndAdapter
                    it.currentItem = 0
                }
                end?.text = SpanUtils()
                        .append(selectYearEnd + "-" + selectMonthEnd + "-" + selectDayEnd)
                        .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                        .create()
            }
            it.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mMonthEndAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mMonthEndAdapter)
                }
            })

        }
        // Day changes only update selectDayBegin and the begin label; no other wheel depends on
        // the day.
        wvDayBegin?.let {
            it.visibleItems = 5 // 设置可见条目数
            it.viewAdapter = mDayBeginAdapter
            it.currentItem = currentBeginDay - 1
            it.addChangingListener { _, _, _ ->
                val currentText = mDayBeginAdapter!!.getItemText(it.currentItem) as String
                setTextviewSize(currentText, mDayBeginAdapter)
                selectDayBegin = currentText.replace("日", "")
                begin?.text = SpanUtils()
                        .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
                        .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                        .create()
            }
            it.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mDayBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mDayBeginAdapter)
                }
            })
        }
        // End counterpart of the day handler, updating selectDayEnd and the end label.
        wvDayEnd?.let {
            it.visibleItems = 5 // 设置可见条目数
            it.viewAdapter = mDayEndAdapter
            it.currentItem = currentEndDay - 1
            it.addChangingListener { _, p1, p2 ->
                val currentText = mDayEndAdapter!!.getItemText(it.currentItem) as String
                setTextviewSize(currentText, mDayEndAdapter)
                selectDayEnd = currentText.replace("日", "")
                end?.text = SpanUtils()
                        .append(selectYearEnd + "-" + selectMonthEnd + "-" + selectDayEnd)
                        .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                        .create()
            }
            it.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mDayEndAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mDayEndAdapter)
                }
            })
        }
    }
/**
 * Unchecks the three preset checkboxes. It runs whenever a wheel starts scrolling and when reset
 * is pressed, and any exception thrown by the lookups or setters is swallowed.
 */
fun uncheckPresets() {
    try {
        findViewById<CheckBox>(R.id.timePickerRadio2_1).isChecked = false
        findViewById<CheckBox>(R.id.timePickerRadio2_2).isChecked = false
        findViewById<CheckBox>(R.id.timePickerRadio2_3).isChecked = false
    } catch (e: Exception) {
    }
}
    /**
     * Sizes and styles the window, inflates the layout, wires the preset, reset, label and confirm
     * clicks, then fills the year, month and day lists and attaches adapters and listeners to all
     * six wheels using the current* values present at that moment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.setGravity(Gravity.BOTTOM)
    window?.setWindowAnimations(com.zendador.aac.R.style.DropDownAnim)
    // Height is the real screen height minus the status bar, one thirteenth of the screen height
    // and myPadding; with a real height of 2400, a status bar of 80, a screen height of 2340 and
    // no padding, that is 2400 - (80 + 180 + 0) = 2140 pixels, with integer division.
    window?.setLayout(
            matchParent,
            getRealScreenHeight(context) - (getStatusHeight(context) + getScreenHeight(context) / 13 + (myPadding?:0 ))
    )
    // Translucent status is cleared, and the decor view is laid out full screen and stable while
    // the window draws the system bar background itself, so the transparent status color lets the
    // content show through.
    window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    var decorView = window?.decorView;
    val ui_flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    decorView?.systemUiVisibility = ui_flag;
    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window?.setStatusBarColor(Color.TRANSPARENT); //设置状态栏颜色

    setContentView(R.layout.distribution_timepicker_normal)

    wvYearBegin = findViewById<WheelView>(R.id.wv_birth_year_begin)                        // 年
    wvMonthBegin = findViewById<WheelView>(R.id.wv_birth_month_begin)                       // 月
    wvDayBegin = findViewById<WheelView>(R.id.wv_birth_day_begin)
    reset = findViewById<TextView>(R.id.reset)
    presetGroup = findViewById<RadioGroup>(R.id.timePickerRadio2)
    // A tap on the outer root layout closes the dialog without notifying the listener.
    findViewById<LinearLayout>(R.id.root_picktime).setOnClickListener { dismiss() }
    // 消费内容区域的点击，避免触发外层的关闭
    findViewById<LinearLayout>(R.id.distributionTimePickerOut2).setOnClickListener {

    }


    // Preset: begin six days before today and end today, seven calendar days counting today;
    // checktime then moves every wheel to these dates.
    findViewById<CheckBox>(R.id.timePickerRadio2_1).setOnClickListener {
        setBeginDate(getYear(6), getMonth(6), getDay(6))
        setEndDate(getNowYear(), getNowMonth(), getNowDay())
        checktime()
        // The label of the visible panel is drawn green and the other gray, the same scheme
        // onClick uses for label taps; when neither panel is visible, the labels are not redrawn
        // here.
        if (beginLL?.visibility == View.VISIBLE) {
            begin?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentBeginYear) + "-" + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
            end?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentEndYear) + "-" + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
        } else if (endLL?.visibility == View.VISIBLE) {
            begin?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentBeginYear) + "-" + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
            end?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentEndYear) + "-" + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
        }
        // The other two presets are unchecked by hand so that only one stays checked.
        findViewById<CheckBox>(R.id.timePickerRadio2_2).setChecked(false);
        findViewById<CheckBox>(R.id.timePickerRadio2_3).setChecked(false)
    };

    // Preset: begin 29 days before today and end today, thirty days counting today.
    findViewById<CheckBox>(R.id.timePickerRadio2_2).setOnClickListener {
        setBeginDate(getYear(29), getMonth(29), getDay(29))
        setEndDate(getNowYear(), getNowMonth(), getNowDay())
        checktime()
        if (beginLL?.visibility == View.VISIBLE) {
            begin?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentBeginYear) + "-" + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
            end?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentEndYear) + "-" + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
        } else if (endLL?.visibility == View.VISIBLE) {
            begin?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentBeginYear) + "-" + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
            end?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentEndYear) + "-" + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
        }
        findViewById<CheckBox>(R.id.timePickerRadio2_1).setChecked(false)
        findViewById<CheckBox>(R.id.timePickerRadio2_3).setChecked(false)
    }
    // Preset: begin 89 days before today and end today, ninety days counting today.
    findViewById<CheckBox>(R.id.timePickerRadio2_3).setOnClickListener {
        setBeginDate(getYear(89), getMonth(89), getDay(89))
        setEndDate(getNowYear(), getNowMonth(), getNowDay())
        checktime()
        if (beginLL?.visibility == View.VISIBLE) {
            begin?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentBeginYear) + "-" + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
            end?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentEndYear) + "-" + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
        } else if (endLL?.visibility == View.VISIBLE) {
            begin?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentBeginYear) + "-" + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
            end?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentEndYear) + "-" + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
        }
        findViewById<CheckBox>(R.id.timePickerRadio2_2).setChecked(false)
        findViewById<CheckBox>(R.id.timePickerRadio2_1).setChecked(false)
    }
    // Reset clears the presets, restores the begin date stored by setResetBegin, sets the end date
    // to today and re-applies both through checktime.
    reset?.setOnClickListener {
        uncheckPresets()
        setBeginDate(resetYearBegin, resetMonthBegin, resetDayBegin)
        // Calendar.MONTH counts from 0, hence the + 1; getMonth and getNowMonth apply the same
        // shift.
        setEndDate(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        checktime()
        if (beginLL?.visibility == View.VISIBLE) {
            begin?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentBeginYear) + "-" + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
            end?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentEndYear) + "-" + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
        } else if (endLL?.visibility == View.VISIBLE) {
            begin?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentBeginYear) + "-" + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
            end?.text = SpanUtils()
                    .append(GsonUtil.int2string(currentEndYear) + "-" + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
        }
    }

    wvYearEnd = findViewById<WheelView>(R.id.wv_birth_year_end)                        // 结束年份
    wvMonthEnd = findViewById<WheelView>(R.id.wv_birth_month_end)                       // 结束月份
    wvDayEnd = findViewById<WheelView>(R.id.wv_birth_day_end)
    btnSure = findViewById<TextView>(R.id.timepicker_ok)
    begin = findViewById<TextView>(R.id.time1)
    end = findViewById<TextView>(R.id.time2)
// The end label starts as today's date in gray, while the begin label shows the stored begin
// selection in green.
end?.text = SpanUtils()
        .append(GsonUtil.int2string(Calendar.getInstance().get(Calendar.YEAR)) + "-" + GsonUtil.int2string(Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + GsonUtil.int2string(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))
        .setForegroundColor(context.resources.getColor(R.color.gray_text))
        .create()
begin?.text = SpanUtils()
        .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
        .setForegroundColor(context.resources.getColor(R.color.green_text))
        .create()
beginLL = findViewById<LinearLayout>(R.id.begin)
endLL = findViewById<LinearLayout>(com.zendador.aac.R.id.end)
// onClick handles all three of these views by comparing the clicked view against the stored
// references.
btnSure?.setOnClickListener(this)
begin?.setOnClickListener(this)
end?.setOnClickListener(this)
// 初始化年月日
initYears()
// initMonths ignores its argument, so both month wheels get the same twelve entries; initDays sizes
// each day list to the month of its side.
initMonths(monthBegin)
initDays(dayBegin)
initDays(dayEnd, arry_days_end)
mDayBeginAdapter = CalendarTextAdapter(context, arry_days, currentBeginDay - 1, maxTextSize, minTextSize)
mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, currentEndDay - 1, maxTextSize, minTextSize)
// These calls run calBeginDays or calEndDays and may update monthBegin or monthEnd before the
// returned indexes are used below.
mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, setBeginMonth(currentBeginMonth), maxTextSize, minTextSize)
mMonthEndAdapter = CalendarTextAdapter(context, arry_months, setEndMonth(currentEndMonth), maxTextSize, minTextSize)
mYearBeginAdapter = CalendarTextAdapter(context, arry_years, setBeginYear(currentBeginYear), maxTextSize, minTextSize)
mYearEndAdapter = CalendarTextAdapter(context, arry_years, setEndYear(currentEndYear), maxTextSize, minTextSize)
// 开始年份
wvYearBegin?.let {
    it.visibleItems = 5// 设置可见条目数
    it.viewAdapter = mYearBeginAdapter
    it.currentItem = setBeginYear(currentBeginYear)// 初始化时显示的数据
    // These handlers are first registered here; checktime registers the same handlers again after
    // a preset or reset.
    it.addChangingListener { _, p1, p2 ->
        val currentText = mYearBeginAdapter!!.getItemText(it.currentItem) as String
        selectYearBegin = currentText.replace("年", "")
        this.setTextviewSize(currentText, this.mYearBeginAdapter)
        currentBeginYear = Integer.parseInt(currentText.replace("年", ""))
        setBeginYear(currentBeginYear)
        initMonths(monthBegin)
        mMonthBeginAdapter = CalendarTextAdapter(it.context, arry_months, 0, maxTextSize, minTextSize)
        wvMonthBegin?.let {
            it.visibleItems = 5 // 设置可见条目数
            it.viewAdapter = mMonthBeginAdapter
            it.currentItem = 0
        }
        begin?.text = SpanUtils()
                .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
                .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                .create()
    }
    it.addScrollingListener(object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {
            uncheckPresets()
        }

        override fun onScrollingFinished(wheel: WheelView) {
            val currentText = mYearBeginAdapter!!.getItemText(wheel.currentItem) as String
            setTextviewSize(currentText, mYearBeginAdapter)
        }
    })
}
wvYearEnd?.let {
    it.visibleItems = 5// 设置可见条目数
    it.viewAdapter = mYearEndAdapter
    it.currentItem = setEndYear(currentEndYear)// 初始化时显示的数据
    it.addChangingListener { _, p1, p2 ->
        val currentText = mYearEndAdapter!!.getItemText(it.currentItem) as String
        selectYearEnd = currentText.replace("年", "")
        setTextviewSize(currentText, mYearEndAdapter)
        currentEndYear = Integer.parseInt(currentText.replace("年", ""))
        setEndYear(currentEndYear)
        initMonths(monthEnd)
        mMonthEndAdapter = CalendarTextAdapter(it.context, arry_months, 0, maxTextSize, minTextSize)
        wvMonthEnd?.let {
            it.visibleItems = 5 // 设置可见条目数
            it.viewAdapter = mMonthEndAdapter
            it.currentItem = 0
        }
        end?.text = SpanUtils()
                .append(selectYearEnd + "-" + selectMonthEnd + "-" + selectDayEnd)
                .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                .create()
    }
    it.addScrollingListener(object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {
            uncheckPresets()
        }

        override fun onScrollingFinished(wheel: WheelView) {
            val currentText = mYearEndAdapter!!.getItemText(wheel.currentItem) as String
            setTextviewSize(currentText, mYearEndAdapter)
        }
    })
}
// Begin month wheel, starting on the index clamped by setBeginMonth.
wvMonthBegin?.let {
    it.visibleItems = 5 // 设置可见条目数
    it.viewAdapter = mMonthBeginAdapter
    it.currentItem = setBeginMonth(currentBeginMonth)
    it.addChangingListener { _, _, _ ->
        val currentText = mMonthBeginAdapter!!.getItemText(it.currentItem) as String
        setTextviewSize(currentText, mMonthBeginAdapter)
        setBeginMonth(Integer.parseInt(currentText.replace("月", "")))
        initDays(dayBegin)
        mDayBeginAdapter = CalendarTextAdapter(it.context, arry_days, 0, maxTextSize, minTextSize)
        wvDayBegin?.let {
            it.visibleItems = 5 // 设置可见条目数
            it.viewAdapter = mDayBeginAdapter
            it.currentItem = 0
        }
        // selectMonthBegin is written after the day wheel is rebuilt, unlike in checktime; the
        // label only reads it afterwards, so the result is the same.
        selectMonthBegin = currentText.replace("月", "")
        begin?.text = SpanUtils()
                .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
                .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                .create()
    }
    it.addScrollingListener(object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {
            uncheckPresets()
        }

        override fun onScrollingFinished(wheel: WheelView) {
            val currentText = mMonthBeginAdapter!!.getItemText(wheel.currentItem) as String
            setTextviewSize(currentText, mMonthBeginAdapter)
        }
    })
}
wvMonthEnd?.let {
    it.visibleItems = 5 // 设置可见条目数
    it.viewAdapter = mMonthEndAdapter
    it.currentItem = setEndMonth(currentEndMonth)
    it.addChangingListener { _, _, _ ->
        val currentText = mMonthEndAdapter!!.getItemText(it.currentItem) as String
        setTextviewSize(currentText, mMonthEndAdapter)
        setEndMonth(Integer.parseInt(currentText.replace("月", "")))
        initDays(dayEnd, arry_days_end)
        mDayEndAdapter = CalendarTextAdapter(it.context, arry_days_end, 0, maxTextSize, minTextSize)
        wvDayEnd?.let {
            it.visibleItems = 5 // 设置可见条目数
            it.viewAdapter = mDayEndAdapter
            it.currentItem = 0
        }
        selectMonthEnd = currentText.replace("月", "")
        end?.text = SpanUtils()
                .append(selectYearEnd + "-" + selectMonthEnd + "-" + selectDayEnd)
                .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                .create()
    }
    it.addScrollingListener(object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {
            uncheckPresets()
        }

        override fun onScrollingFinished(wheel: WheelView) {
            val currentText = mMonthEndAdapter!!.getItemText(wheel.currentItem) as String
            setTextviewSize(currentText, mMonthEndAdapter)
        }
    })

}
// Begin day wheel; the changing handler only records the day and redraws the begin label.
wvDayBegin?.let {
    it.visibleItems = 5 // 设置可见条目数
    it.viewAdapter = mDayBeginAdapter
    it.currentItem = currentBeginDay - 1
    it.addChangingListener { _, _, _ ->
        val currentText = mDayBeginAdapter!!.getItemText(it.currentItem) as String
        setTextviewSize(currentText, mDayBeginAdapter)
        selectDayBegin = currentText.replace("日", "")
        begin?.text = SpanUtils()
                .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
                .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                .create()
    }
    it.addScrollingListener(object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {
            uncheckPresets()
        }

        override fun onScrollingFinished(wheel: WheelView) {
            val currentText = mDayBeginAdapter!!.getItemText(wheel.currentItem) as String
            setTextviewSize(currentText, mDayBeginAdapter)
        }
    })
}
// End day wheel, the counterpart of the begin day wheel.
wvDayEnd?.let {
    it.visibleItems = 5 // 设置可见条目数
    it.viewAdapter = mDayEndAdapter
    it.currentItem = currentEndDay - 1
    it.addChangingListener { _, p1, p2 ->
        val currentText = mDayEndAdapter!!.getItemText(it.currentItem) as String
        setTextviewSize(currentText, mDayEndAdapter)
        selectDayEnd = currentText.replace("日", "")
        end?.text = SpanUtils()
                .append(selectYearEnd + "-" + selectMonthEnd + "-" + selectDayEnd)
                .setForegroundColor(it.context.resources.getColor(R.color.green_text))
                .create()
    }
    it.addScrollingListener(object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {
            uncheckPresets()
        }

        override fun onScrollingFinished(wheel: WheelView) {
            val currentText = mDayEndAdapter!!.getItemText(wheel.currentItem) as String
            setTextviewSize(currentText, mDayEndAdapter)
        }
    })
}

}


    /**
     * Wheel adapter over a list of labels that inflates item_birth_year per row and puts the text
     * into its tempValue view; the starting item and the two sizes are passed to
     * AbstractWheelTextAdapter. The list is held by reference, so refilling it through initMonths
     * or initDays changes what an existing adapter reports.
     */
    inner class CalendarTextAdapter constructor(context: Context, internal var list: ArrayList<String>?, currentItem: Int, maxsize: Int, minsize: Int) : AbstractWheelTextAdapter(context, com.zendador.aac.R.layout.item_birth_year, 0, currentItem, maxsize, minsize) {

        init {
            this.setItemTextResource(com.zendador.aac.R.id.tempValue)
        }

        override fun getItem(index: Int, cachedView: View?, parent: ViewGroup): View? {
            return super.getItem(index, cachedView, parent)
        }

        /**
         * A null list reports zero items.
         */
        override fun getItemsCount(): Int {
            return if (list != null) list!!.size else 0
        }

        /**
         * The index is not checked against the list size; with a null list the string
         * concatenation yields the text null.
         */
        override fun getItemText(index: Int): CharSequence {
            return "" + if (list != null) list!![index] else null
        }
    }

    /**
     * 初始化年
     */
    fun initYears() {
        // Adds 1951 through the current year inclusive, so the list holds currentYear - 1950
        // entries; it does not clear first, and its only call is in onCreate.
        val year_end = getNowYear()
        for (i in 1951..year_end) {
            arry_years.add(i.toString() + "年")
        }
    }

    /**
     * 初始化月
     *
     * @param months
     */
    fun initMonths(months: Int) {
        // The months parameter is not read; the list always ends with twelve entries from 01月 to
        // 12月, so the monthBegin and monthEnd caps affect only the index returned by setBeginMonth
        // and setEndMonth.
        arry_months.clear()
        for (i in 1..12) {
            if (i < 10) {
                arry_months.add("0" + i + "月")
            } else {
                arry_months.add(i.toString() + "月")
            }
        }
    }

    /**
     * 初始化日
     *
     * @param days
     */
    fun initDays(days: Int, list: ArrayList<String> = arry_days) {
        // Fills 01日 up to days, zero-padding single digits; a days value of 0 or less leaves the
        // list empty.
        list.clear()
        for (i in 1..days) {
            if (i < 10) {
                list.add("0" + i + "日")
            } else {
                list.add(i.toString() + "日")
            }
        }
    }

    /**
     * 设置日期选择监听
     *
     * @param onBirthListener
     */
    fun setBirthdayListener(onBirthListener: OnBirthListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.onBirthListener = onBirthListener
    }

    /**
     * Receives both dates as numeric strings with the 年, 月 and 日 suffixes removed, plus the type
     * value; a string is null when its select field was never set.
     */
    interface OnBirthListener {
        fun onClick(year: String?, month: String?, day: String?
                    , yearEnd: String?, monthEnd: String?, dayEnd: String?, theType: Int?)
    }

    /**
     * Handles the confirm button and the two date labels.
     */
    override fun onClick(v: View?) {
        if (v === btnSure) {
            // Confirm acts only when a listener is set: it checks the order of the dates, reports
            // the range and dismisses.
            if (onBirthListener != null) {
                // A missing year counts as 0, and a year text that is not a number makes toInt
                // throw NumberFormatException.
                var beginYear=selectYearBegin?.replace("年", "")?.toInt()?:0
                var endYear=selectYearEnd?.replace("年", "")?.toInt()?:0
                // The order check goes year, then month, then day; the month step applies only
                // when the year strings are equal as text, and the day step only when the year and
                // month strings both are. A begin of 03-15 and an end of 03-10 in the same year
                // fails at the day step because 15 > 10.
                if (beginYear > endYear) {
                    // The toast says the start time may not be later than the end time.
                    Toast_Short("开始时间不可大于结束时间")
                    return

                }else if(selectYearBegin==selectYearEnd && selectMonthBegin?.replace("月", "")?.toInt()?:0>selectMonthEnd?.replace("月", "")?.toInt()?:0){
                    Toast_Short("开始时间不可大于结束时间")
                    return
                }else if(selectYearBegin==selectYearEnd&& selectMonthBegin==selectMonthEnd && selectDayBegin?.replace("日", "")?.toInt()?:0>selectDayEnd?.replace("日", "")?.toInt()?:0){
                    Toast_Short("开始时间不可大于结束时间")
                    return
                }
                // The strings go out with their suffixes stripped; values stored by setBeginDate
                // or setEndDate hold whatever GsonUtil.int2string produced.
                onBirthListener!!.onClick(
                         selectYearBegin?.replace("年", "")
                        ,selectMonthBegin?.replace("月", "")
                        ,selectDayBegin?.replace("日", "")
                        ,selectYearEnd?.replace("年", "")
                        ,selectMonthEnd?.replace("月", "")
                        ,selectDayEnd?.replace("日", "")
                        , type       )
                // dismiss runs only after a successful report; a failed check returns early and
                // leaves the dialog open.
                dismiss()

            }
        }
        // Tapping a label shows that side's wheels, hides the other side and recolors the labels
        // so that the active side is green.
        if (v === begin) {
            if (beginLL != null) {
                beginLL!!.visibility = View.VISIBLE
            }
            if (endLL != null) {
                endLL!!.visibility = View.GONE
            }
            begin?.text = SpanUtils()
                    .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()
            end?.text = SpanUtils()
                    .append(selectYearEnd + "-" + selectMonthEnd + "-" + selectDayEnd)
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
        } else if (v === end) {
            if (beginLL != null) {
                beginLL!!.visibility = View.GONE
            }
            if (endLL != null) {
                endLL!!.visibility = View.VISIBLE
            }
            begin?.text = SpanUtils()
                    .append(selectYearBegin + "-" + selectMonthBegin + "-" + selectDayBegin)
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create()
            end?.text = SpanUtils()
                    .append(selectYearEnd + "-" + selectMonthEnd + "-" + selectDayEnd)
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create()

        }
    }

    /**
     * Walks the item views that the adapter keeps in testViews, casting each one to TextView, and
     * gives the view whose text equals centerItemText maxTextSize and the rest minTextSize; a
     * null adapter throws through !!.
     */
    fun setTextviewSize(centerItemText: String, adapter: CalendarTextAdapter?) {
        val arrayList = adapter!!.testViews
        val size = arrayList.size
        for (i in 0 until size) {
            val currentText = arrayList.get(i) as TextView
            if (centerItemText == currentText.text.toString()) {
                currentText.textSize = maxTextSize.toFloat()
            } else {
                currentText.textSize = minTextSize.toFloat()
            }
        }
    }

    /**
     * Returns the year of the date that lies days before now; Calendar handles month and year
     * rollover, so going six days back from the 3rd of January lands in December of the previous
     * year.
     */
    fun getYear(days: Int = 6): Int {
        val ca = Calendar.getInstance()
        val today = Date() //用来获取今天的日期
        ca.time = today
        ca.add(Calendar.DATE, -days) //日期减
        return ca.get(Calendar.YEAR)
    }

    /**
     * Month of the date days before now, from 1 to 12.
     */
    fun getMonth(days: Int = 6): Int {
        val ca = Calendar.getInstance()
        val today = Date() //用来获取今天的日期
        ca.time = today
        ca.add(Calendar.DATE, -days) //日期减
        return ca.get(Calendar.MONTH) + 1
    }

    /**
     * Day of month of the date days before now.
     */
    fun getDay(days: Int = 6): Int {
        val ca = Calendar.getInstance()
        val today = Date() //用来获取今天的日期
        ca.time = today
        ca.add(Calendar.DATE, -days) //日期减
        return ca.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Current year; initYears, setEndYear and the end date of every preset use it as the upper
     * bound.
     */
    fun getNowYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * Current month, from 1 to 12.
     */
    fun getNowMonth(): Int {
        return Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    fun getNowDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Stores the begin date that the reset button restores; no wheel moves until reset is pressed.
     */
    fun setResetBegin(yearBegin: Int, monthBegin: Int, dayBegin: Int) {
        resetYearBegin = yearBegin
        resetMonthBegin = monthBegin
        resetDayBegin = dayBegin

    }


    /**
     * Stores a begin date in two forms: select* strings for the labels and the listener, and
     * current* ints for the wheel positions. It also sets the month cap monthBegin and the day
     * count dayBegin. The wheels are untouched until checktime or onCreate runs afterwards.
     */
    fun setBeginDate(year: Int, month: Int, day: Int) {
        selectYearBegin = GsonUtil.int2string(year)
        selectMonthBegin = GsonUtil.int2string(month)
        selectDayBegin = GsonUtil.int2string(day)
        currentBeginYear = year
        currentBeginMonth = month
        currentBeginDay = day
        // monthBegin is capped at the current month only when year is the current year, as no
        // begin date lies after today; otherwise all 12 months count.
        if (year == getNowYear()) {
            monthBegin = getNowMonth()
        } else {
            monthBegin = 12
        }
        // Leaves dayBegin at the length of month in year, for example 30 for month 4.
        calBeginDays(year, month)

    }

    /**
     * End counterpart of setBeginDate; the month cap monthEnd is today's month when year is the
     * current year, and 12 otherwise.
     */
    fun setEndDate(year: Int, month: Int, day: Int) {
        selectYearEnd = GsonUtil.int2string(year)
        selectMonthEnd = GsonUtil.int2string(month)
        selectDayEnd = GsonUtil.int2string(day)
        currentEndYear = year
        currentEndMonth = month
        currentEndDay = day
        if (year == getNowYear()) {
            monthEnd = getNowMonth()
        } else {
            monthEnd = 12
        }
        calEndDays(year, month)
    }

    /**
     * Returns the index of year in arry_years and, as a side effect, sets monthBegin. The loop
     * counts the years from 1951 that come before year, so 1960 gives 9; the current year, or any
     * year outside 1951 through last year, runs the loop to its end and returns currentYear -
     * 1951, the last index.
     */
    fun setBeginYear(year: Int): Int {
        if (year != getNowYear()) {
            monthBegin = 12
        } else {
            monthBegin = getNowMonth()
        }
        val year_end = getNowYear()
        var index = 0
        for (i in 1951 until year_end) {
            if (i == year) {
                break
            } else {
                ++index
            }
        }
        return index
    }

    /**
     * Sets dayBegin for currentBeginYear and month, then returns month - 1 clamped to monthBegin -
     * 1: with monthBegin 12, month 5 gives 4; with monthBegin 3, month 7 gives 2; with monthBegin
     * 0 or 1 it returns 0.
     */
    fun setBeginMonth(month: Int): Int {
        var index = 0
        // The leap-year check uses currentBeginYear rather than a year argument.
        calBeginDays(currentBeginYear, month)
        for (i in 1 until monthBegin) {
            if (month == i) {
                break
            } else {
                ++index
            }
        }
        return index
    }

    /**
     * Same index lookup as setBeginYear, but it sets monthEnd, which is today's month when year is
     * the current year and 12 otherwise.
     */
    fun setEndYear(year: Int): Int {
        if (year != getNowYear()) {
            monthEnd = 12
        } else {
            monthEnd = getNowMonth()
        }
        val year_end = getNowYear()
        var index = 0
        for (i in 1951 until year_end) {
            if (i == year) {
                break
            } else {
                ++index
            }
        }
        return index
    }

    /**
     * End counterpart of setBeginMonth: sets dayEnd for currentEndYear and returns month - 1
     * clamped to monthEnd - 1.
     */
    fun setEndMonth(month: Int): Int {
        var index = 0
        calEndDays(currentEndYear, month)
        for (i in 1 until monthEnd) {
            if (month == i) {
                break
            } else {
                ++index
            }
        }
        return index
    }

    /**
     * Sets dayBegin to the length of month in year under the Gregorian leap rule: a year divisible
     * by 4 but not by 100, or divisible by 400, is a leap year, so 1900 has a 28-day February and
     * 2000 a 29-day one. The surrounding loop repeats the same assignment twelve times, so only
     * month and year decide the result, and a month outside 1 to 12 leaves dayBegin unchanged.
     */
    fun calBeginDays(year: Int, month: Int) {
        var isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 // 是否为润年
        for (i in 1..12) {
            when (month) {
                1, 3, 5, 7, 8, 10, 12 -> dayBegin = 31

                2 -> dayBegin = if (isLeapYear) {
                    29
                } else {
                    28
                }

                4, 6, 9, 11 -> dayBegin = 30
                else -> {
                }
            }
        }
    }

    /**
     * End counterpart of calBeginDays that writes dayEnd, with the same leap rule and the same
     * handling of out-of-range months.
     */
    fun calEndDays(year: Int, month: Int) {
        var isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 // 是否为润年
        for (i in 1..12) {
            when (month) {
                1, 3, 5, 7, 8, 10, 12 -> dayEnd = 31

                2 -> dayEnd = if (isLeapYear) {
                    29
                } else {
                    28
                }

                4, 6, 9, 11 -> dayEnd = 30
                else -> {
                }
            }
        }
    }
}
