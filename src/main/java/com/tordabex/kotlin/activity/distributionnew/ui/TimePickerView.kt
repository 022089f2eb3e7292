/*
 * Shows a dialog anchored to the bottom of the screen for choosing a date range. It has separate
 * year, month and day wheels for the start date and the end date, plus a text label for each date.
 * setBeginDate and setEndDate store a date as strings (select*) and as ints (current*), and derive
 * a month bound (monthBegin/monthEnd) and a month length (dayBegin/dayEnd); setBeginYear,
 * setBeginMonth and their End twins turn those ints into wheel indexes. Wheel changes flow the
 * other way: a year change rebuilds the month wheel, a month change recomputes the month length
 * and rebuilds the day wheel, and every change rewrites the label. On confirm the range is checked
 * year, then month, then day, and handed to OnBirthListener.
 */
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
import com.zendador.aac.R as AacR
import com.zendador.assistant.sellerassistant.R
import com.zendador.eui.date.adapters.AbstractWheelTextAdapter
import com.zendador.eui.date.views.OnWheelScrollListener
import com.zendador.eui.date.views.WheelView
import com.zendador.eui.modules.utils.getRealScreenHeight
import com.zendador.framework.ezrsdk.text.SpanUtils
import com.zendador.seller.core.kotlin.utils.Toast_Short
import com.zendador.seller.core.kotlin.utils.getScreenHeight
import com.zendador.seller.core.kotlin.utils.getStatusHeight
import org.jetbrains.anko.matchParent

import java.util.Calendar
import java.util.Date

/**
 * Uses the ShareDialogNew style. myPadding, when not null, is subtracted from the window height
 * computed in onCreate. All view lookups happen in onCreate, so the wheel and label fields stay
 * null until the dialog is first shown, and the methods that touch them use safe calls.
 */
class TimePickerView(context: Context, var myPadding: Int?) : Dialog(context, AacR.style.ShareDialogNew), View.OnClickListener {
    private var btnSure: TextView? = null
    private var reset: TextView? = null

    // 0 或 1，对应 timePickerRadio1 的选中项
    var type = 0
    private var presetGroup: RadioGroup? = null
    /**
     * Labels showing the start and end dates as year-month-day text. The label for the side whose
     * wheels are visible is drawn green and the other gray. Tapping a label switches the visible
     * wheel set in onClick.
     */
    private var begin: TextView? = null;
    private var end: TextView? = null
    /**
     * Containers of the start and end wheel sets; onClick keeps only one visible at a time. The
     * preset and reset handlers read their visibility to decide which label to paint green.
     */
    private var beginLL: LinearLayout? = null
    private var endLL: LinearLayout? = null

    // 重置为的开始时间值
    var resetYearBegin = 0;
    var resetMonthBegin = 0;
    var resetDayBegin = 0;

    /**
     * 年
     */
    private var wvYearBegin: WheelView? = null
    /**
     * 月
     */
    private var wvMonthBegin: WheelView? = null
    /**
     * 日
     */
    private var wvDayBegin: WheelView? = null
    /**
     * Start date as strings without the 年/月/日 suffix. These are what the start label shows, what
     * onClick compares and what the listener receives. They are written by setBeginDate and by the
     * start wheel listeners.
     */
    private var selectYearBegin: String? = null
    private var selectMonthBegin: String? = null
    private var selectDayBegin: String? = null

    /**
     * Adapters for the start wheels. Each one is replaced rather than updated whenever its list is
     * rebuilt. The listeners read the centred item text through these fields with !!, so they must
     * be non-null by the time a wheel can fire.
     */
    private var mYearBeginAdapter: CalendarTextAdapter? = null
    private var mMonthBeginAdapter: CalendarTextAdapter? = null
    private var mDayBeginAdapter: CalendarTextAdapter? = null

    /**
     * 年
     */
    private var wvYearEnd: WheelView? = null
    /**
     * 月
     */
    private var wvMonthEnd: WheelView? = null
    /**
     * 日
     */
    private var wvDayEnd: WheelView? = null
    /**
     * End-date counterparts of the select*Begin strings, written by setEndDate and the end wheel
     * listeners.
     */
    private var selectYearEnd: String? = null
    private var selectMonthEnd: String? = null
    private var selectDayEnd: String? = null

    /**
     * Adapters for the end wheels. mDayEndAdapter wraps arry_days_end, the end month's own day
     * list, while the month adapters share arry_months.
     */
    private var mYearEndAdapter: CalendarTextAdapter? = null
    private var mMonthEndAdapter: CalendarTextAdapter? = null
    private var mDayEndAdapter: CalendarTextAdapter? = null

    /**
     * Upper bound that setBeginMonth/setEndMonth use to cap the month index: 12 for most years,
     * otherwise the current month (getNowMonth) for the current year.
     */
    private var monthBegin = 0
    private var monthEnd = 0
    /**
     * Length in days of the current start/end month, set by calBeginDays/calEndDays and passed to
     * initDays to size the day list.
     */
    private var dayBegin = 0
    private var dayEnd = 0

    /**
     * 年-月-日
     */
    private val arry_years = ArrayList<String>()
    private val arry_months = ArrayList<String>()
    private val arry_days = ArrayList<String>()
    private val arry_days_end = ArrayList<String>()

    /**
     * Receives the confirmed range. While it is null, the confirm button does nothing and the
     * dialog stays open.
     */
    private var onBirthListener: OnBirthListener?=null

    /**
     * Default start year is the year of the date 29 days ago; on 10 January 2025 that is 2024.
     */
    private var currentBeginYear = getYear(29)

    private var currentBeginMonth = 1
    private var currentBeginDay = 1

    /**
     * Default end year is the current year. The month and day defaults of 1 are replaced once
     * setBeginDate/setEndDate run.
     */
    private var currentEndYear = Calendar.getInstance().get(Calendar.YEAR)
    private var currentEndMonth = 1
    private var currentEndDay = 1


    /**
     * Sizes used by setTextviewSize for the centred item and for the rest. Both are 16, so
     * centring an item does not change its size until one of the two values is edited.
     */
    private val maxTextSize = 16
    private val minTextSize = 16

    /**
     * Callback for a confirmed range: year, month and day strings for start and end with the
     * suffixes removed, plus type (0 or 1).
     */
    interface OnBirthListener {
        fun onClick(year: String?, month: String?, day: String?, yearEnd: String?, monthEnd: String?, dayEnd: String?, theType: Int?)
    }

    /**
     * Pushes the current* ints into both wheel sets after a preset or reset has changed them. It
     * moves each wheel, rebuilds all six adapters at the matching indexes, assigns them, and
     * registers the same changing and scrolling listeners that onCreate registers, in place of the
     * ones registered before. Each day list is refilled to its month's length before its day wheel
     * moves.
     */
    fun checktime() {
        // Indexes come from the helpers. setBeginYear maps a year to year - 1951. setBeginMonth
        // maps a month to month - 1, capped at monthBegin - 1, and also recomputes dayBegin. The
        // day index is simply day - 1.
        wvYearBegin?.currentItem = setBeginYear(currentBeginYear);
        wvMonthBegin?.currentItem = setBeginMonth(currentBeginMonth);
        initDays(dayBegin)
        wvDayBegin?.currentItem = currentBeginDay - 1

        // New adapters are built with the same indexes the wheels were just moved to, so the
        // adapter's current item and the wheel position agree.
        mDayBeginAdapter = CalendarTextAdapter(context, arry_days, currentBeginDay - 1, maxTextSize, minTextSize)
        mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, setBeginMonth(currentBeginMonth), maxTextSize, minTextSize)
        mYearBeginAdapter = CalendarTextAdapter(context, arry_years, setBeginYear(currentBeginYear), maxTextSize, minTextSize)

        wvYearBegin?.viewAdapter = mYearBeginAdapter
        wvMonthBegin?.viewAdapter = mMonthBeginAdapter
        wvDayBegin?.viewAdapter = mDayBeginAdapter

        // The end wheels go through the same steps using setEndYear and setEndMonth, which update
        // monthEnd and dayEnd instead.
        wvYearEnd?.currentItem = setEndYear(currentEndYear);
        wvMonthEnd?.currentItem = setEndMonth(currentEndMonth);
        initDays(dayEnd, arry_days_end)
        wvDayEnd?.currentItem = currentEndDay - 1

        mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, currentEndDay - 1, maxTextSize, minTextSize)
        mMonthEndAdapter = CalendarTextAdapter(context, arry_months, setEndMonth(currentEndMonth), maxTextSize, minTextSize)
        mYearEndAdapter = CalendarTextAdapter(context, arry_years, setEndYear(currentEndYear), maxTextSize, minTextSize)

        wvYearEnd?.viewAdapter = mYearEndAdapter
        wvMonthEnd?.viewAdapter = mMonthEndAdapter
        wvDayEnd?.viewAdapter = mDayEndAdapter


        // From here on the block repeats onCreate's wiring for each wheel: set five visible rows,
        // assign the adapter, restore the index and attach listeners, once the earlier ones are
        // dropped.
        listOf(wvYearBegin, wvMonthBegin, wvDayBegin, wvYearEnd, wvMonthEnd, wvDayEnd).forEach { it?.clearListeners() }
        if (wvYearBegin != null) {
            wvYearBegin?.visibleItems = 5 // 设置显示的视图个数
        }
        wvYearBegin?.viewAdapter = mYearBeginAdapter
        wvYearBegin?.currentItem = setBeginYear(currentBeginYear); // 初始化时显示的数据
        // On a year change, the centred text (for example 2023年) is stripped to 2023 and stored
        // both as a string and as an int. monthBegin is refreshed through setBeginYear, the months
        // are refilled, and the month wheel is reset to its first row before the label is
        // rewritten.
        wvYearBegin?.addChangingListener { wheelYear, oldValue, newValue ->
            val currentText = mYearBeginAdapter!!.getItemText(wheelYear.currentItem) as String
            selectYearBegin = currentText.replace("年", "")
            setTextviewSize(currentText, mYearBeginAdapter)
            // toInt throws NumberFormatException if the text is not a plain number once 年 is
            // removed.
            currentBeginYear = currentText.replace("年", "").toInt()
            setBeginYear(currentBeginYear);
            // initMonths refills arry_months, the same list object the end month adapter reads.
            initMonths(monthBegin)
            mMonthBeginAdapter = CalendarTextAdapter(wheelYear.context, arry_months, 0, maxTextSize, minTextSize)
            if (wvMonthBegin != null) {
                wvMonthBegin?.visibleItems = 5 // 设置显示的视图个数
            }
            wvMonthBegin?.viewAdapter = mMonthBeginAdapter
            wvMonthBegin?.currentItem = 0
            // The label is rebuilt from the three select*Begin strings. It shows the new year
            // together with whatever month and day strings are stored at this moment.
            begin?.setText(SpanUtils()
                    .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                    .setForegroundColor(wheelYear.context.resources.getColor(R.color.green_text))
                    .create())

        }
        //滚动开始时取消快捷日期选项的勾选
        wvYearBegin?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            // Once the wheel settles, the text size is re-applied to the item it stopped on.
            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mYearBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mYearBeginAdapter)
            }
        })

        if (wvYearEnd != null) {
            wvYearEnd?.visibleItems = 5 // 设置显示的视图个数
        }
        wvYearEnd?.viewAdapter = mYearEndAdapter
        wvYearEnd?.currentItem = setEndYear(currentEndYear); // 初始化时显示的数据
        // End-year change follows the same path as the start year, but writes selectYearEnd and
        // currentEndYear and recomputes monthEnd.
        wvYearEnd?.addChangingListener { wheelYear, oldValue, newValue ->
            val currentText = mYearEndAdapter!!.getItemText(wheelYear.currentItem) as String
            selectYearEnd = currentText.replace("年", "")
            setTextviewSize(currentText, mYearEndAdapter)
            currentEndYear = currentText.replace("年", "").toInt()
            setEndYear(currentEndYear);
            initMonths(monthEnd)
            mMonthEndAdapter = CalendarTextAdapter(wheelYear.context, arry_months, 0, maxTextSize, minTextSize)
            if (wvMonthEnd != null) {
                wvMonthEnd?.visibleItems = 5 // 设置显示的视图个数
            }
            wvMonthEnd?.viewAdapter = mMonthEndAdapter
            wvMonthEnd?.currentItem = 0
            end?.setText(SpanUtils()
                    .append("$selectYearEnd-$selectMonthEnd-$selectDayEnd")
                    .setForegroundColor(wheelYear.context.resources.getColor(R.color.green_text))
                    .create())

        }
        //滚动开始时取消快捷日期选项的勾选
        wvYearEnd?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mYearEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mYearEndAdapter)
            }
        })


        /**
         * 月-中间的显示的视图item个数为5
         **/
        if (wvMonthBegin != null) {
            wvMonthBegin?.visibleItems = 5
        }
        wvMonthBegin?.viewAdapter = mMonthBeginAdapter
        wvMonthBegin?.currentItem = setBeginMonth(currentBeginMonth)
        // On a month change, the text is stripped of 月 (02月 gives 02) and setBeginMonth recomputes
        // dayBegin for currentBeginYear and that month. arry_days is then rebuilt to that length
        // and the day wheel moves to its first row. For February 2024 the list becomes 01日 to 29日.
        wvMonthBegin?.addChangingListener { wheelMonth, oldValue, newValue ->
            val currentText = mMonthBeginAdapter!!.getItemText(wheelMonth.currentItem) as String
            selectMonthBegin = currentText.replace("月", "")
            setTextviewSize(currentText, mMonthBeginAdapter)
            // calBeginDays uses currentBeginYear for the leap-year test, so the year listener has
            // to keep that field current for the month length to be right.
            setBeginMonth(currentText.replace("月", "").toInt());
            initDays(dayBegin)
            mDayBeginAdapter = CalendarTextAdapter(wheelMonth.context, arry_days, 0, maxTextSize, minTextSize)
            if (wvDayBegin != null) {
                wvDayBegin?.visibleItems = 5 // 设置显示的视图个数
            }
            wvDayBegin?.viewAdapter = mDayBeginAdapter
            wvDayBegin?.currentItem = 0
            begin?.setText(SpanUtils()
                    .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                    .setForegroundColor(wheelMonth.context.resources.getColor(R.color.green_text))
                    .create())
        }
        //滚动开始时取消快捷日期选项的勾选
        wvMonthBegin?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mMonthBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mMonthBeginAdapter)
            }
        })
        if (wvMonthEnd != null) {
            wvMonthEnd?.visibleItems = 5
        }
        wvMonthEnd?.viewAdapter = mMonthEndAdapter
        wvMonthEnd?.currentItem = setEndMonth(currentEndMonth)
        // End-month change: setEndMonth fills dayEnd from currentEndYear, then initDays rebuilds
        // the end day list to that length.
        wvMonthEnd?.addChangingListener { wheelMonth, oldValue, newValue ->
            val currentText = mMonthEndAdapter!!.getItemText(wheelMonth.currentItem) as String
            selectMonthEnd = currentText.replace("月", "")
            setTextviewSize(currentText, mMonthEndAdapter)
            setEndMonth(currentText.replace("月", "").toInt());
            initDays(dayEnd, arry_days_end)
            mDayEndAdapter = CalendarTextAdapter(wheelMonth.context, arry_days_end, 0, maxTextSize, minTextSize)
            if (wvDayEnd != null) {
                wvDayEnd?.visibleItems = 5 // 设置显示的视图个数
            }
            wvDayEnd?.viewAdapter = mDayEndAdapter
            wvDayEnd?.currentItem = 0
            end?.setText(SpanUtils()
                    .append("$selectYearEnd-$selectMonthEnd-$selectDayEnd")
                    .setForegroundColor(wheelMonth.context.resources.getColor(R.color.green_text))
                    .create())
        }
        //滚动开始时取消快捷日期选项的勾选
        wvMonthEnd?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mMonthEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mMonthEndAdapter)
            }
        })

        /**
         * 日-中间的显示的视图item个数为5
         **/
        if (wvDayBegin != null) {
            wvDayBegin?.visibleItems = 5 // 设置显示的视图个数
        }
        wvDayBegin?.viewAdapter = mDayBeginAdapter
        wvDayBegin?.currentItem = currentBeginDay - 1
        // A day change only updates selectDayBegin and the start label; no other state depends on
        // the day.
        wvDayBegin?.addChangingListener { wheelDay, oldValue, newValue ->
            val currentText = mDayBeginAdapter!!.getItemText(wheelDay.currentItem) as String
            setTextviewSize(currentText, mDayBeginAdapter)
            selectDayBegin = currentText.replace("日", "")
            begin?.setText(SpanUtils()
                    .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                    .setForegroundColor(wheelDay.context.resources.getColor(R.color.green_text))
                    .create())

        }

        //滚动开始时取消快捷日期选项的勾选
        wvDayBegin?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mDayBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mDayBeginAdapter)
            }
        })
        if (wvDayEnd != null) {
            wvDayEnd?.visibleItems = 5 // 设置显示的视图个数
        }
        wvDayEnd?.viewAdapter = mDayEndAdapter
        wvDayEnd?.currentItem = currentEndDay - 1
        // End-day change touches only selectDayEnd and the end label.
        wvDayEnd?.addChangingListener { wheelDay, oldValue, newValue ->
            val currentText = mDayEndAdapter!!.getItemText(wheelDay.currentItem) as String
            setTextviewSize(currentText, mDayEndAdapter)
            selectDayEnd = currentText.replace("日", "")
            end?.setText(SpanUtils()
                    .append("$selectYearEnd-$selectMonthEnd-$selectDayEnd")
                    .setForegroundColor(wheelDay.context.resources.getColor(R.color.green_text))
                    .create())
        }

        //滚动开始时取消快捷日期选项的勾选
        wvDayEnd?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mDayEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mDayEndAdapter)
            }
        })
    }

    /**
     * Unchecks all three quick-range check boxes. Any exception is swallowed, including the one
     * raised when a lookup finds no view and the property set hits null, so a scroll callback does
     * not throw from here.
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
     * Runs when the dialog is first shown. It sizes and places the window, finds the views, wires
     * the presets, reset and confirm, builds the lists and adapters from the state left by
     * setBeginDate/setEndDate, and attaches the wheel listeners. Callers therefore set the dates
     * before show. Otherwise dayBegin is 0, the day list is empty, and the start label reads
     * null-null-null because string templates print a null as null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置窗口位置
        this.window?.setGravity(Gravity.BOTTOM)
        //设置窗口动画
        this.window?.setWindowAnimations(AacR.style.DropDownAnim)
        //设置窗口宽度为充满全屏
        this.window?.setLayout(matchParent, getRealScreenHeight(context) - (getStatusHeight(context) + getScreenHeight(context) / 13 + (myPadding ?: 0)))
        // Clearing the translucent-status flag and drawing a transparent system bar background
        // under the layout-fullscreen flags lets the content extend beneath the status bar.
        this.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        this.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window?.statusBarColor = Color.TRANSPARENT
        // setContentView must run before every findViewById below, because the lookups find
        // nothing until the layout is set.
        setContentView(R.layout.distribution_timepicker)

        wvYearBegin = findViewById(R.id.wv_birth_year_begin)
        wvMonthBegin = findViewById(R.id.wv_birth_month_begin)
        wvDayBegin = findViewById(R.id.wv_birth_day_begin)
        reset = findViewById(R.id.reset)
        presetGroup = findViewById(R.id.timePickerRadio2)
        // Tapping the outer root dismisses the dialog. The empty listener on the inner panel makes
        // that panel clickable, so taps on it are consumed there and do not reach the root.
        findViewById<LinearLayout>(R.id.root_picktime).setOnClickListener {
            dismiss()
        }
        findViewById<LinearLayout>(R.id.distributionTimePickerOut2).setOnClickListener {

        }

        // type mirrors this group: 0 for the first option, 1 for the second. The initial check
        // happens before the listener is attached, so type keeps its field value of 0 at that
        // point.
        var timePickerRadio1 = findViewById<RadioGroup>(R.id.timePickerRadio1);
        timePickerRadio1.check(R.id.timePickerRadio1_1)
        timePickerRadio1.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.timePickerRadio1_1 -> {
                    type = 0
                }
                R.id.timePickerRadio1_2 -> {
                    type = 1
                }
            }
        }

        // Preset: start 6 days ago and end today, a seven-day range that includes today; on 10
        // March 2024 the start is 4 March. checktime then moves the wheels, and both labels are
        // rewritten with the visible side in green.
        findViewById<CheckBox>(R.id.timePickerRadio2_1).setOnClickListener {
            this.setBeginDate(getYear(6), getMonth(6), getDay(6));
            this.setEndDate(getNowYear(), getNowMonth(), getNowDay());
            checktime()
            // begin, end, beginLL and endLL are assigned further down in onCreate. This lambda
            // reads them only when clicked, which cannot happen before onCreate returns.
            if (beginLL?.visibility == View.VISIBLE) {
                begin?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.green_text))
                        .create())
                end?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.gray_text))
                        .create())
            } else if (endLL?.visibility == View.VISIBLE) {
                begin?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.gray_text))
                        .create())
                end?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.green_text))
                        .create())
            }
            // Clearing the other two keeps at most one preset checked. The preset is applied
            // whether this tap checked or unchecked the tapped box.
            findViewById<CheckBox>(R.id.timePickerRadio2_2).isChecked = false
            findViewById<CheckBox>(R.id.timePickerRadio2_3).isChecked = false
        }
        // Preset: start 29 days before today, end today.
        findViewById<CheckBox>(R.id.timePickerRadio2_2).setOnClickListener {
            this.setBeginDate(getYear(29), getMonth(29), getDay(29));
            this.setEndDate(getNowYear(), getNowMonth(), getNowDay());
            checktime()
            if (beginLL?.visibility == View.VISIBLE) {
                begin?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.green_text))
                        .create())
                end?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.gray_text))
                        .create())
            } else if (endLL?.visibility == View.VISIBLE) {
                begin?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.gray_text))
                        .create())
                end?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.green_text))
                        .create())
            }
            findViewById<CheckBox>(R.id.timePickerRadio2_1).isChecked = false
            findViewById<CheckBox>(R.id.timePickerRadio2_3).isChecked = false
        }
        // Preset: start 89 days before today, end today.
        findViewById<CheckBox>(R.id.timePickerRadio2_3).setOnClickListener {
            this.setBeginDate(getYear(89), getMonth(89), getDay(89));
            this.setEndDate(getNowYear(), getNowMonth(), getNowDay());
            checktime()
            if (beginLL?.visibility == View.VISIBLE) {
                begin?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.green_text))
                        .create())
                end?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.gray_text))
                        .create())
            } else if (endLL?.visibility == View.VISIBLE) {
                begin?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.gray_text))
                        .create())
                end?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.green_text))
                        .create())
            }
            findViewById<CheckBox>(R.id.timePickerRadio2_2).isChecked = false
            findViewById<CheckBox>(R.id.timePickerRadio2_1).isChecked = false
        }
        // Reset checks the first radio option (type becomes 0 through its listener) and clears the
        // presets. It sets the start to the values given to setResetBegin and the end to today,
        // then redraws the labels like a preset does. setResetBegin should be called first;
        // otherwise all three start values passed here are 0.
        reset?.setOnClickListener {
            findViewById<RadioGroup>(R.id.timePickerRadio1).check(R.id.timePickerRadio1_1)
            uncheckPresets()
            this.setBeginDate(resetYearBegin, resetMonthBegin, resetDayBegin);
            // Calendar.MONTH is zero-based, hence the + 1. These three values match what
            // getNowYear, getNowMonth and getNowDay return.
            this.setEndDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE));
            checktime()
            if (beginLL?.visibility == View.VISIBLE) {
                begin?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.green_text))
                        .create())
                end?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.gray_text))
                        .create())
            } else if (endLL?.visibility == View.VISIBLE) {
                begin?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.gray_text))
                        .create())
                end?.setText(SpanUtils()
                        .append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}")
                        .setForegroundColor(context.resources.getColor(R.color.green_text))
                        .create())
            }
        }
        // The end wheels, the confirm button and the labels are only looked up here. Nothing above
        // reads them until a click or scroll arrives.
        wvYearEnd = findViewById(R.id.wv_birth_year_end)
        wvMonthEnd = findViewById(R.id.wv_birth_month_end)
        wvDayEnd = findViewById(R.id.wv_birth_day_end)
        btnSure = findViewById(R.id.timepicker_ok)
        begin = findViewById(R.id.time1)
        end = findViewById(R.id.time2)
        // The end label starts out showing today's date read from Calendar, in gray because the
        // start side is shown first. The start label shows the select*Begin strings in green.
        end?.setText(SpanUtils()
                .append("${GsonUtil.int2string(Calendar.getInstance().get(Calendar.YEAR))}-${GsonUtil.int2string(Calendar.getInstance().get(Calendar.MONTH) + 1)}-${GsonUtil.int2string(Calendar.getInstance().get(Calendar.DATE))}")
                .setForegroundColor(context.resources.getColor(R.color.gray_text))
                .create())
        begin?.setText(SpanUtils()
                .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                .setForegroundColor(context.resources.getColor(R.color.green_text))
                .create())
        beginLL = findViewById(R.id.begin)
        endLL = findViewById(AacR.id.end)
        // A single View.OnClickListener, this dialog's onClick, serves the confirm button and both
        // labels.
        btnSure?.setOnClickListener(this)
        begin?.setOnClickListener(this)
        end?.setOnClickListener(this)

        // 年
        initYears()

        // 月
        initMonths(monthBegin)

        // 日
        initDays(dayBegin)

        // 日期
        mDayBeginAdapter = CalendarTextAdapter(context, arry_days, currentBeginDay - 1, maxTextSize, minTextSize)

        // The end day adapter is built over its own list, sized to the end month's length.
        initDays(dayEnd, arry_days_end)
        mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, currentEndDay - 1, maxTextSize, minTextSize)

        // setBeginMonth also recomputes dayBegin here, after initDays has already used the earlier
        // value.
        mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, setBeginMonth(currentBeginMonth), maxTextSize, minTextSize)

        mMonthEndAdapter = CalendarTextAdapter(context, arry_months, setEndMonth(currentEndMonth), maxTextSize, minTextSize)

        mYearBeginAdapter = CalendarTextAdapter(context, arry_years, setBeginYear(currentBeginYear), maxTextSize, minTextSize)

        mYearEndAdapter = CalendarTextAdapter(context, arry_years, setEndYear(currentEndYear), maxTextSize, minTextSize)


        // The wiring below matches checktime. One difference: the month listeners here set
        // selectMonthBegin/End after moving the day wheel, while checktime's set it first.
        if (wvYearBegin != null) {
            wvYearBegin?.visibleItems = 5 // 设置显示的视图个数
        }
        wvYearBegin?.viewAdapter = mYearBeginAdapter
        wvYearBegin?.currentItem = setBeginYear(currentBeginYear); // 初始化时显示的数据
        wvYearBegin?.addChangingListener { wheelYear, oldValue, newValue ->
            val currentText = mYearBeginAdapter!!.getItemText(wheelYear.currentItem) as String
            selectYearBegin = currentText.replace("年", "")
            setTextviewSize(currentText, mYearBeginAdapter)
            currentBeginYear = currentText.replace("年", "").toInt()
            setBeginYear(currentBeginYear);
            initMonths(monthBegin)
            mMonthBeginAdapter = CalendarTextAdapter(wheelYear.context, arry_months, 0, maxTextSize, minTextSize)
            if (wvMonthBegin != null) {
                wvMonthBegin?.visibleItems = 5 // 设置显示的视图个数
            }
            wvMonthBegin?.viewAdapter = mMonthBeginAdapter
            wvMonthBegin?.currentItem = 0
            begin?.setText(SpanUtils()
                    .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                    .setForegroundColor(wheelYear.context.resources.getColor(R.color.green_text))
                    .create())
        }
        //滚动开始时取消快捷日期选项的勾选
        wvYearBegin?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mYearBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mYearBeginAdapter)
            }
        })

        if (wvYearEnd != null) {
            wvYearEnd?.visibleItems = 5 // 设置显示的视图个数
        }
        wvYearEnd?.viewAdapter = mYearEndAdapter
        wvYearEnd?.currentItem = setEndYear(currentEndYear); // 初始化时显示的数据
        // End-year change: setEndYear sets monthEnd to the current month when the chosen year is
        // this year, and to 12 otherwise.
        wvYearEnd?.addChangingListener { wheelYear, oldValue, newValue ->
            val currentText = mYearEndAdapter!!.getItemText(wheelYear.currentItem) as String
            selectYearEnd = currentText.replace("年", "")
            setTextviewSize(currentText, mYearEndAdapter)
            currentEndYear = currentText.replace("年", "").toInt()
            setEndYear(currentEndYear);
            initMonths(monthEnd)
            mMonthEndAdapter = CalendarTextAdapter(wheelYear.context, arry_months, 0, maxTextSize, minTextSize)
            if (wvMonthEnd != null) {
                wvMonthEnd?.visibleItems = 5 // 设置显示的视图个数
            }
            wvMonthEnd?.viewAdapter = mMonthEndAdapter
            wvMonthEnd?.currentItem = 0
            end?.setText(SpanUtils()
                    .append("$selectYearEnd-$selectMonthEnd-$selectDayEnd")
                    .setForegroundColor(wheelYear.context.resources.getColor(R.color.green_text))
                    .create())
        }
        //滚动开始时取消快捷日期选项的勾选
        wvYearEnd?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mYearEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mYearEndAdapter)
            }
        })

        /**
         * 月-中间的显示的视图item个数为5
         **/
        if (wvMonthBegin != null) {
            wvMonthBegin?.visibleItems = 5
        }
        wvMonthBegin?.viewAdapter = mMonthBeginAdapter;
        wvMonthBegin?.currentItem = setBeginMonth(currentBeginMonth)
        // Start-month change. initDays(dayBegin) refills the start day list, and the start day
        // wheel receives a new adapter.
        wvMonthBegin?.addChangingListener { wheelMonth, oldValue, newValue ->
            val currentText = mMonthBeginAdapter!!.getItemText(wheelMonth.currentItem) as String
            setTextviewSize(currentText, mMonthBeginAdapter)
            setBeginMonth(currentText.replace("月", "").toInt());
            initDays(dayBegin)
            mDayBeginAdapter = CalendarTextAdapter(wheelMonth.context, arry_days, 0, maxTextSize, minTextSize)
            if (wvDayBegin != null) {
                wvDayBegin?.visibleItems = 5 // 设置显示的视图个数
            }
            wvDayBegin?.viewAdapter = mDayBeginAdapter
            wvDayBegin?.currentItem = 0
            selectMonthBegin = currentText.replace("月", "")
            begin?.setText(SpanUtils()
                    .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                    .setForegroundColor(wheelMonth.context.resources.getColor(R.color.green_text))
                    .create())
        }
        //滚动开始时取消快捷日期选项的勾选
        wvMonthBegin?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mMonthBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mMonthBeginAdapter)
            }
        })
        if (wvMonthEnd != null) {
            wvMonthEnd?.visibleItems = 5
        }
        wvMonthEnd?.viewAdapter = mMonthEndAdapter;
        wvMonthEnd?.currentItem = setEndMonth(currentEndMonth)
        // End-month change. calEndDays runs through setEndMonth, so dayEnd follows currentEndYear
        // and the chosen month; April gives 30.
        wvMonthEnd?.addChangingListener { wheelMonth, oldValue, newValue ->
            val currentText = mMonthEndAdapter!!.getItemText(wheelMonth.currentItem) as String
            setTextviewSize(currentText, mMonthEndAdapter)
            setEndMonth(currentText.replace("月", "").toInt());
            initDays(dayEnd, arry_days_end)
            mDayEndAdapter = CalendarTextAdapter(wheelMonth.context, arry_days_end, 0, maxTextSize, minTextSize)
            if (wvDayEnd != null) {
                wvDayEnd?.visibleItems = 5 // 设置显示的视图个数
            }
            wvDayEnd?.viewAdapter = mDayEndAdapter
            wvDayEnd?.currentItem = 0
            selectMonthEnd = currentText.replace("月", "")
            end?.setText(SpanUtils()
                    .append("$selectYearEnd-$selectMonthEnd-$selectDayEnd")
                    .setForegroundColor(wheelMonth.context.resources.getColor(R.color.green_text))
                    .create())
        }
        //滚动开始时取消快捷日期选项的勾选
        wvMonthEnd?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mMonthEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mMonthEndAdapter)
            }
        })

        /**
         * 日-中间的显示的视图item个数为5
         **/
        if (wvDayBegin != null) {
            wvDayBegin?.visibleItems = 5 // 设置显示的视图个数
        }
        wvDayBegin?.viewAdapter = mDayBeginAdapter
        wvDayBegin?.currentItem = currentBeginDay - 1
        // Start-day change: wheel text such as 07日 becomes 07 in selectDayBegin.
        wvDayBegin?.addChangingListener { wheelDay, oldValue, newValue ->
            val currentText = mDayBeginAdapter!!.getItemText(wheelDay.currentItem) as String
            setTextviewSize(currentText, mDayBeginAdapter)
            selectDayBegin = currentText.replace("日", "")
            begin?.setText(SpanUtils()
                    .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                    .setForegroundColor(wheelDay.context.resources.getColor(R.color.green_text))
                    .create())
        }

        //滚动开始时取消快捷日期选项的勾选
        wvDayBegin?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mDayBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mDayBeginAdapter)
            }
        })
        if (wvDayEnd != null) {
            wvDayEnd?.visibleItems = 5 // 设置显示的视图个数
        }
        wvDayEnd?.viewAdapter = mDayEndAdapter
        wvDayEnd?.currentItem = currentEndDay - 1
        wvDayEnd?.addChangingListener { wheelDay, oldValue, newValue ->
            val currentText = mDayEndAdapter!!.getItemText(wheelDay.currentItem) as String
            setTextviewSize(currentText, mDayEndAdapter)
            selectDayEnd = currentText.replace("日", "")
            end?.setText(SpanUtils()
                    .append("$selectYearEnd-$selectMonthEnd-$selectDayEnd")
                    .setForegroundColor(wheelDay.context.resources.getColor(R.color.green_text))
                    .create())
        }

        //滚动开始时取消快捷日期选项的勾选
        wvDayEnd?.addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                uncheckPresets()
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val currentText = mDayEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mDayEndAdapter)
            }
        })
    }

    /**
     * 年
     * 从1951年开始，到现在的年份为止
     */
    fun initYears() {
        // Appends without clearing, one entry per year from 1951 through this year; in 2024 that
        // is 74 entries with 1951年 at index 0. setBeginYear and setEndYear rely on index = year -
        // 1951.
        for (i in 1951..getNowYear()) {
            arry_years.add("$i" + "年")
        }
    }

    /**
     * 月
     */
    fun initMonths(months: Int) {
        // Always rebuilds the twelve entries 01月 to 12月, zero-padded below 10, inside the same
        // list object the month adapters hold.
        arry_months.clear()
        for (i in 1..12) {
            if (i < 10) {
                arry_months.add("0$i" + "月")
            } else {
                arry_months.add("$i" + "月")
            }

        }
    }

    /**
     * 按给定天数生成日列表
     */
    fun initDays(days: Int, list: ArrayList<String> = arry_days) {
        // Clears the list and refills it with 01日 up to days日; 30 ends at 30日, and 0 or less
        // leaves the list empty.
        list.clear()
        var maxDay = days

        for (i in 1..maxDay) {
            if (i < 10) {
                list.add("0$i" + "日")
            } else {
                list.add("$i" + "日")
            }
        }
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    fun setBirthdayListener(onBirthListener: OnBirthListener) {
        this.onBirthListener = onBirthListener
    }

    /**
     * Tells the confirm button and the two labels apart by reference comparison with the stored
     * views.
     */
    override fun onClick(v: View?) {
        if (v == btnSure) {
            // The range check has three steps. Years are compared as ints; months only when the
            // year strings are equal; days only when both year and month strings are equal. A null
            // side counts as 0. For example, 2024-03-10 to 2024-03-02 passes the year and month
            // steps but fails 10 <= 2, so a toast is shown and the dialog stays open.
            if (onBirthListener != null) {
                // 判断时间
                // 开始时间不大于结束时间
                // 年
                var canJudge = (selectYearBegin?.replace("年", "")?.toInt() ?: 0) <= (selectYearEnd?.replace("年", "")?.toInt() ?: 0)
                // Equality here compares strings, so the month step runs only when both year
                // strings have identical text.
                if (canJudge && selectYearBegin == selectYearEnd) {
                    // 月
                    canJudge = (selectMonthBegin?.replace("月", "")?.toInt() ?: 0) <= (selectMonthEnd?.replace("月", "")?.toInt() ?: 0)
                }
                if (canJudge && selectYearBegin == selectYearEnd && selectMonthBegin == selectMonthEnd) {
                    // 日
                    canJudge = (selectDayBegin?.replace("日", "")?.toInt() ?: 0) <= (selectDayEnd?.replace("日", "")?.toInt() ?: 0)
                }
                // The listener gets the strings with 年, 月 and 日 removed; for values already
                // stripped by the wheel listeners the replace changes nothing. dismiss runs after
                // the callback returns.
                if (canJudge) {
                    onBirthListener!!.onClick(selectYearBegin?.replace("年", ""), selectMonthBegin?.replace("月", ""), selectDayBegin?.replace("日", ""), selectYearEnd?.replace("年", ""), selectMonthEnd?.replace("月", ""), selectDayEnd?.replace("日", ""), type)
                    dismiss()
                } else {
                    // The toast says the start time may not be later than the end time.
                    Toast_Short("开始时间不可大于结束时间")
                }
            }
        } else if (v == begin) {
            // Tapping the start label shows the start wheels, hides the end wheels, and swaps the
            // label colours so the start is green.
            beginLL?.visibility = View.VISIBLE
            endLL?.visibility = View.GONE
            begin?.setText(SpanUtils()
                    .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create())
            end?.setText(SpanUtils()
                    .append("$selectYearEnd-$selectMonthEnd-$selectDayEnd")
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create())
        } else if (v == end) {
            // Mirror case: the end wheels become visible and the end label turns green.
            beginLL?.visibility = View.GONE
            endLL?.visibility = View.VISIBLE
            begin?.setText(SpanUtils()
                    .append("$selectYearBegin-$selectMonthBegin-$selectDayBegin")
                    .setForegroundColor(context.resources.getColor(R.color.gray_text))
                    .create())
            end?.setText(SpanUtils()
                    .append("$selectYearEnd-$selectMonthEnd-$selectDayEnd")
                    .setForegroundColor(context.resources.getColor(R.color.green_text))
                    .create())
        }
    }

    /**
     * 每次滚轮停止滚动过后设置textview的字体大小
     */
    fun setTextviewSize(centerItemText: String, adapter: CalendarTextAdapter?) {
        // Walks the adapter's testViews and sizes each TextView by comparing its text with the
        // given item text; 2024年 gets maxTextSize and its neighbours minTextSize. A null adapter
        // throws through !!, and an entry that is not a TextView throws on the cast.
        var arrayList = adapter!!.testViews
        var size = arrayList.size
        var currentItemText: String?
        for (i in 0 until size) {
            var textview = arrayList[i] as TextView
            currentItemText = textview.text.toString()
            if (centerItemText == currentItemText) {
                textview.setTextSize(maxTextSize.toFloat())
            } else {
                textview.setTextSize(minTextSize.toFloat())
            }
        }
    }

    /**
     * 滚轮加载类=========================================================================================
     */
    inner class CalendarTextAdapter(context: Context?, internal var list: java.util.ArrayList<String>?, currentItem: Int, maxsize: Int, minsize: Int) : AbstractWheelTextAdapter(context, AacR.layout.item_birth_year, 0, currentItem, maxsize, minsize) {

        /**
         * Holds the list by reference, so a later clear and refill of a shared list changes this
         * adapter's items. Each item inflates item_birth_year and puts its text into the tempValue
         * view.
         */
        init {
            setItemTextResource(AacR.id.tempValue)
        }

        /**
         * Delegates unchanged to the base class.
         */
        override fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View? {
            return super.getItem(index, cachedView, parent)
        }

        override fun getItemsCount(): Int {
            // A null list yields an empty wheel.
            return if (list != null) list!!.size else 0
        }

        override fun getItemText(index: Int): CharSequence {
            // Returns the list item at index. With a null list the concatenation produces the text
            // null, and an index outside the list throws.
            return "" + if (list != null) list!!.get(index) else null
        }
    }

    /**
     * 获取 days天前的 年份
     */
    fun getYear(defaultPeriodDays: Int = 6): Int {
        // Year of the date defaultPeriodDays days before now. Calendar.add rolls across month and
        // year ends: 29 days before 10 January 2025 is 12 December 2024, giving 2024.
        val instance = Calendar.getInstance()
        instance.time = Date()
        instance.add(Calendar.DATE, -defaultPeriodDays)
        return instance.get(Calendar.YEAR)
    }

    /**
     * 获取 days天前的 月份
     */
    fun getMonth(defaultPeriodDays: Int = 6): Int {
        // Same date arithmetic returning the 1-based month; with the default of 6, on 3 March 2024
        // it returns 2, because the date lands on 26 February.
        val instance = Calendar.getInstance()
        instance.time = Date()
        instance.add(Calendar.DATE, -defaultPeriodDays)
        //因为月份是从0开始的，所以要+1
        return instance.get(Calendar.MONTH) + 1
    }

    /**
     * 获取 days天前的 日
     */
    fun getDay(defaultPeriodDays: Int = 6): Int {
        // Day of month of that shifted date; on 3 March 2024 with 6 days it returns 26.
        val instance = Calendar.getInstance()
        instance.time = Date()
        instance.add(Calendar.DATE, -defaultPeriodDays)
        return instance.get(Calendar.DATE)
    }

    /**
     * 获取 当前的 年份
     */
    fun getNowYear(): Int {
        // Reads the clock on every call, so results can change across midnight or New Year while
        // the dialog is open.
        val instance = Calendar.getInstance()
        return instance.get(Calendar.YEAR)
    }

    /**
     * 获取 当前的 月份
     */
    fun getNowMonth(): Int {
        val instance = Calendar.getInstance()
        //因为月份是从0开始的，所以要+1
        return instance.get(Calendar.MONTH) + 1
    }

    /**
     * 获取 当前的 日
     */
    fun getNowDay(): Int {
        val instance = Calendar.getInstance()
        return instance.get(Calendar.DATE)
    }

    /**
     * 设置默认情况下的开始时间
     */
    fun setResetBegin(year: Int, month: Int, day: Int) {
        // 重置为的开始时间值
        resetYearBegin = year
        // The stored values are read only when reset is tapped; storing them does not move the
        // wheels or change the labels.
        resetMonthBegin = month
        resetDayBegin = day
    }

    /**
     * 设置开始时间
     */
    fun setBeginDate(year: Int, month: Int, day: Int) {
        // Stores the start date as strings via GsonUtil.int2string and as ints, then derives
        // monthBegin and dayBegin. It does not move the wheels, so once the dialog is created,
        // checktime must follow to show the change.
        selectYearBegin = GsonUtil.int2string(year)
        selectMonthBegin = GsonUtil.int2string(month)
        selectDayBegin = GsonUtil.int2string(day)
        currentBeginYear = year
        currentBeginMonth = month
        currentBeginDay = day
        // monthBegin is 12 unless the year is the current year. In that case it is the current
        // month, as no start date lies after today.
        monthBegin = if (year == getNowYear()) {
            getNowMonth()
        } else {
            12
        }
        // dayBegin becomes the length of the given month in the given year; February 2023 gives
        // 28.
        calBeginDays(year, month)
    }

    /**
     * 设置结束时间
     */
    fun setEndDate(year: Int, month: Int, day: Int) {
        // End-side counterpart of setBeginDate, writing the select*End strings, the current*End
        // ints, monthEnd and dayEnd.
        selectYearEnd = GsonUtil.int2string(year)
        selectMonthEnd = GsonUtil.int2string(month)
        selectDayEnd = GsonUtil.int2string(day)
        currentEndYear = year
        currentEndMonth = month
        currentEndDay = day
        // monthEnd is the current month when the year is this year, otherwise 12.
        monthEnd = if (year == getNowYear()) {
            getNowMonth()
        } else {
            12
        }
        calEndDays(year, month)
    }

    /**
     * 检索 arry_years list 的index
     */
    fun setBeginYear(year: Int): Int {
        // Besides returning the index, this updates monthBegin with the same rule as setBeginDate,
        // which setBeginMonth then uses as its cap.
        if (year != getNowYear()) {
            monthBegin = 12
        } else {
            monthBegin = getNowMonth()
        }
        // Counts years from 1951 up to but not including the current year, returning the position
        // of a match; 1953 gives 2. The current year, or any year not found, falls through and
        // returns nowYear - 1951, the last index of arry_years.
        var index = 0
        for (i in 1951 until getNowYear()) {
            if (i == year) {
                return index;
            }
            index++
        }
        return index;
    }

    /**
     * Recomputes dayBegin for currentBeginYear and this month. It then returns month - 1 when
     * month is below monthBegin, otherwise monthBegin - 1; with monthBegin 12, month 5 gives 4 and
     * month 12 gives 11.
     */
    fun setBeginMonth(month: Int): Int {
        calBeginDays(currentBeginYear, month)
        var index = 0
        for (i in 1 until monthBegin) {
            if (month == i) {
                return index
            }
            index++
        }
        return index
    }

    /**
     * Same index mapping as setBeginYear, but it sets monthEnd: the current month for this year,
     * 12 for any other year.
     */
    fun setEndYear(year: Int): Int {
        if (year != getNowYear()) {
            monthEnd = 12
        } else {
            monthEnd = getNowMonth()
        }
        var index = 0
        for (i in 1951 until getNowYear()) {
            if (i == year) {
                return index;
            }
            index++
        }
        return index;
    }

    /**
     * End-side twin of setBeginMonth, using calEndDays and monthEnd as the cap.
     */
    fun setEndMonth(month: Int): Int {
        calEndDays(currentEndYear, month)
        var index = 0
        for (i in 1 until monthEnd) {
            if (month == i) {
                return index
            }
            index++
        }
        return index
    }

    /**
     * Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
     * year; 2024 and 2000 are leap years, 1900 is not.
     */
    fun calBeginDays(year: Int, month: Int) {
        var isLeapYear = false; //是否为闰年
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            isLeapYear = true;
        }
        /**
         * 根据月份设置天数
         */
        for (i in 1 until 13) {
            // Months 1 to 12 map to 31, 30, or 28/29 days; any other month value leaves dayBegin
            // unchanged.
            when (month) {

                1, 3, 5, 7, 8, 10, 12 -> {
                    dayBegin = 31;
                }
                2 -> {
                    if (isLeapYear) {
                        dayBegin = 29
                    } else {
                        dayBegin = 28
                    }
                }

                4, 6, 9, 11 -> {
                    dayBegin = 30;
                }
            }
        }
    }

    /**
     * Same computation as calBeginDays, but writes dayEnd; month 9 gives 30 and February 2000
     * gives 29.
     */
    fun calEndDays(year: Int, month: Int) {
        var isLeapYear = false; //是否为闰年
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            isLeapYear = true;
        }
        /**
         * 根据月份设置天数
         */
        for (i in 1 until 13) {
            when (month) {

                1, 3, 5, 7, 8, 10, 12 -> {
                    dayEnd = 31;
                }
                2 -> {
                    if (isLeapYear) {
                        dayEnd = 29
                    } else {
                        dayEnd = 28
                    }
                }

                4, 6, 9, 11 -> {
                    dayEnd = 30;
                }
            }
        }
    }
}
