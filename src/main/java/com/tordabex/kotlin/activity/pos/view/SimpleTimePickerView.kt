/*
 * A bottom-anchored dialog for picking a date range, with three wheels (year, month, day) for the
 * begin date and three for the end date, two labels showing the dates, a reset action and a
 * confirm button. Callers set the dates with setBeginDate and setEndDate, and the reset target
 * with setResetBegin, before the dialog is created, because onCreate builds the wheel lists from
 * the month and day limits those calls compute. Turning a year wheel rebuilds the month rows, and
 * turning a month wheel rebuilds the day rows. Each change stores the picked text in the select*
 * strings, which confirm checks for order and hands to OnBirthListener.
 */
package com.tordabex.kotlin.activity.pos.view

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

import org.jetbrains.anko.matchParent

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The class is its own click listener for the confirm button and both date labels. myPadding is
 * extra height in pixels taken off the window in onCreate, and null counts as zero.
 */
class SimpleTimePickerView(context: Context, var myPadding:Int?) : Dialog(context, com.zendador.aac.R.style.ShareDialogNew), View.OnClickListener {
    /**
     * The begin wheels and their adapters. An adapter is replaced rather than updated each time
     * its list is rebuilt. Every listener reads the field at call time, so it always reaches the
     * newest adapter.
     */
    private var wvYearBegin: WheelView? = null
    private var mYearBeginAdapter: CalendarTextAdapter? = null
    private var wvMonthBegin: WheelView? = null
    private var mMonthBeginAdapter: CalendarTextAdapter? = null
    private var wvDayBegin: WheelView? = null
    private var mDayBeginAdapter: CalendarTextAdapter? = null

    private var wvYearEnd: WheelView? = null
    private var mYearEndAdapter: CalendarTextAdapter? = null
    private var wvMonthEnd: WheelView? = null
    private var mMonthEndAdapter: CalendarTextAdapter? = null
    private var wvDayEnd: WheelView? = null
    private var mDayEndAdapter: CalendarTextAdapter? = null
    /**
     * This listener receives the result on confirm. With no listener set, tapping confirm does
     * nothing and the dialog stays open.
     */
    private var onBirthListener: OnBirthListener? = null
    private val arry_years = ArrayList<String>() // 年
    private val arry_months = ArrayList<String>() // 月
    private val arry_days = ArrayList<String>() // 日
    private val arry_days_end = ArrayList<String>() // 结束日
    /**
     * Starts as the year of the moment 29 days ago. On any of the first 29 days of January this is
     * the previous year.
     */
    private var currentBeginYear: Int = getYear(29) //begin 起始系统时间
    private var currentBeginMonth: Int = 1
    private var currentBeginDay: Int = 1
    private var currentEndYear: Int = Calendar.getInstance().get(Calendar.YEAR) //end 起始系统时间
    private var currentEndMonth: Int = 1
    private var currentEndDay: Int = 1

    /**
     * The select* strings feed both the labels and the callback. setBeginDate and setEndDate set
     * them through GsonUtil.int2string, and the wheels set them to row text with the 年/月/日 suffix
     * removed, such as "05". While a string is null, a label built from it prints "null".
     */
    private var selectYearEnd: String? = null
    private var selectMonthEnd: String? = null
    private var selectDayEnd: String? = null

    private var selectYearBegin: String? = null
    private var selectMonthBegin: String? = null
    private var selectDayBegin: String? = null

    /**
     * These fields hold the begin date that reset restores. They stay 0 unless setResetBegin is
     * called, and setBeginYear maps year 0 to the last year row.
     */
    var resetYearBegin: Int=0
    var resetMonthBegin:Int=0
    var resetDayBegin:Int=0

    private var reset: TextView? = null

    private var presetGroup: RadioGroup? = null
    /**
     * monthBegin is the month limit for the begin year and is set by setBeginYear and
     * setBeginDate. It is 12 for any year other than the current one, and getNowMonth() otherwise.
     * setBeginMonth uses it as the upper bound of the returned row.
     */
    private var monthBegin: Int = 0//用来全局记录月份，以便天数的设置

    private var monthEnd: Int = 0//用来全局记录月份，以便天数的设置

    /**
     * dayBegin is the day count of the begin month, as computed by calBeginDays. initDays uses it
     * as the length of the day list, and a value of 0 gives an empty list.
     */
    private var dayBegin: Int = 0//用来全局记录天数

    /**
     * dayEnd is the day count of the end month, as computed by calEndDays. monthEnd and dayEnd
     * play the same role for the end wheels as monthBegin and dayBegin do for the begin wheels.
     */
    private var dayEnd: Int=0
    private var begin: TextView? = null
    private var end: TextView? = null
    private var beginLL: LinearLayout? = null
    private var endLL: LinearLayout? = null
    /**
     * setTextviewSize applies the first size to the centred row and the second to every other row.
     */
    private val maxTextSize: Int = 16
    private val minTextSize: Int = 16
    private var btnSure: TextView? = null

    /**
     * The caller's tag, passed back unchanged as theType on confirm.
     */
    var type: Int = 0

    /**
     * Moves every wheel to the rows given by the current* fields, as after a reset. It builds
     * fresh adapters whose selected row matches those fields and then registers the same listeners
     * that onCreate registers, in place of the earlier ones. setBeginYear must run before
     * setBeginMonth, because it sets monthBegin, which setBeginMonth uses as its bound. Each day
     * list is refilled to its month's length before its day wheel moves.
     */
    public fun checktime(){
        wvYearBegin?.setCurrentItem(setBeginYear(currentBeginYear))
        wvMonthBegin?.setCurrentItem(setBeginMonth(currentBeginMonth))
        initDays(dayBegin)
        // Day rows are zero-based while days start at 1, so day 15 is row 14.
        wvDayBegin?.setCurrentItem(currentBeginDay - 1)
        mDayBeginAdapter = CalendarTextAdapter(context, arry_days, currentBeginDay - 1, maxTextSize, minTextSize)
        mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, setBeginMonth(currentBeginMonth), maxTextSize, minTextSize)
        mYearBeginAdapter = CalendarTextAdapter(context, arry_years, setBeginYear(currentBeginYear), maxTextSize, minTextSize)
        wvYearBegin?.viewAdapter = mYearBeginAdapter
        wvMonthBegin?.viewAdapter = mMonthBeginAdapter
        wvDayBegin?.viewAdapter = mDayBeginAdapter

        // The end wheels follow the same steps, using setEndYear and setEndMonth, which update
        // monthEnd and dayEnd.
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

        listOf(wvYearBegin, wvMonthBegin, wvDayBegin, wvYearEnd, wvMonthEnd, wvDayEnd).forEach { it?.clearListeners() }
        wvYearBegin?.apply {
            visibleItems = 5

            viewAdapter = mYearBeginAdapter
            setCurrentItem(setBeginYear(currentBeginYear))

            // On a year change, the row text without 年 becomes currentBeginYear. setBeginYear then
            // recomputes monthBegin, and its row result is not used here. The shared month list is
            // rebuilt, and the month wheel gets a new adapter and returns to row 0. The label is
            // rebuilt from the stored select* strings, so its month and day come from whatever
            // those wheels last reported.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mYearBeginAdapter!!.getItemText(wheel.currentItem) as String
                selectYearBegin=currentText.replace("年","")
                setTextviewSize(currentText, mYearBeginAdapter)
                // Integer.parseInt needs the suffix removed. A row whose text is not a number
                // after stripping would throw NumberFormatException.
                currentBeginYear = Integer.parseInt(currentText.replace("年", ""))
                setBeginYear(Integer.parseInt(currentText.replace("年", "")))
                initMonths(monthBegin)
                mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthBegin?.let {
                    it.visibleItems = 5
                    it.viewAdapter = mMonthBeginAdapter
                    it.setCurrentItem(0)
                }
                begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }

            // Starting any scroll unchecks the three timePickerRadio2 boxes through uncheckPresets. When
            // scrolling stops, the row sizes are recomputed for the row that ended in the centre.
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mYearBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mYearBeginAdapter)
                }
            })

        }
        wvYearEnd?.apply {
            visibleItems = 5

            viewAdapter = mYearEndAdapter
            setCurrentItem(setEndYear(currentEndYear))

            // The end year wheel behaves like the begin one, but with currentEndYear, monthEnd and
            // the end label.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mYearEndAdapter!!.getItemText(wheel.currentItem) as String
                selectYearEnd=currentText.replace("年","")
                setTextviewSize(currentText, mYearEndAdapter)
                currentEndYear = Integer.parseInt(currentText.replace("年", ""))
                setEndYear(Integer.parseInt(currentText.replace("年", "")))
                initMonths(monthEnd)
                mMonthEndAdapter = CalendarTextAdapter(context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthEnd?.let {
                    it.visibleItems = 5
                    it.viewAdapter = mMonthEndAdapter
                    it.setCurrentItem(0)
                }
                end?.text= SpanUtils().append("${selectYearEnd}-${selectMonthEnd}-${selectDayEnd}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }

            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mYearEndAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mYearEndAdapter)
                }
            })

        }

        wvMonthBegin?.apply {
            visibleItems = 5

            viewAdapter = mMonthBeginAdapter
            setCurrentItem(setBeginMonth(currentBeginMonth))

            // On a month change, setBeginMonth calls calBeginDays for currentBeginYear and the new
            // month, which sets dayBegin. initDays then refills arry_days to that length, and the
            // day wheel returns to row 0. For example, month 02 in a year divisible by 4 but not
            // by 100 gives 29 day rows.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mMonthBeginAdapter!!.getItemText(wheel.currentItem) as String
                selectMonthBegin=currentText.replace("月","")

                setTextviewSize(currentText, mMonthBeginAdapter)
                setBeginMonth(Integer.parseInt(currentText.replace("月", "")))
                initDays(dayBegin)
                mDayBeginAdapter = CalendarTextAdapter(context, arry_days, 0, maxTextSize, minTextSize)
                wvDayBegin?.let {
                    it.visibleItems = 5
                    it.viewAdapter = mDayBeginAdapter
                    it.setCurrentItem(0)
                }
                begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }

            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mMonthBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mMonthBeginAdapter)
                }
            })

        }
        wvMonthEnd?.apply {
            visibleItems = 5

            viewAdapter = mMonthEndAdapter
            setCurrentItem(setEndMonth(currentEndMonth))

            // The end month wheel works the same way through setEndMonth, dayEnd and the end
            // label.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mMonthEndAdapter!!.getItemText(wheel.currentItem) as String
                selectMonthEnd=currentText.replace("月","")

                setTextviewSize(currentText, mMonthEndAdapter)
                setEndMonth(Integer.parseInt(currentText.replace("月", "")))
                initDays(dayEnd, arry_days_end)
                mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, 0, maxTextSize, minTextSize)
                wvDayEnd?.let {
                    it.visibleItems = 5
                    it.viewAdapter = mDayEndAdapter
                    it.setCurrentItem(0)
                }
                end?.text= SpanUtils().append("${selectYearEnd}-${selectMonthEnd}-${selectDayEnd}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }

            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mMonthEndAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mMonthEndAdapter)
                }
            })

        }

        wvDayBegin?.apply {
            visibleItems = 5

            viewAdapter = mDayBeginAdapter
            setCurrentItem(currentBeginDay - 1)

            // A day change only stores selectDayBegin and repaints the begin label, because
            // nothing else depends on the day.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mDayBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mDayBeginAdapter)
                selectDayBegin=currentText.replace("日","")
                begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()
            }

            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mDayBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mDayBeginAdapter)
                }
            })

        }
        wvDayEnd?.apply {
            visibleItems = 5

            viewAdapter = mDayEndAdapter
            setCurrentItem(currentEndDay - 1)

            // The end day wheel only stores selectDayEnd and repaints the end label.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mDayEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mDayEndAdapter)
                selectDayEnd=currentText.replace("日","")
                end?.text= SpanUtils().append("${selectYearEnd}-${selectMonthEnd}-${selectDayEnd}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()
            }

            addScrollingListener(object : OnWheelScrollListener {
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
     * Unchecks the three timePickerRadio2 boxes. Any Exception is caught and ignored, for example
     * when a box is not in the layout and findViewById returns null, so the scroll listener
     * carries on.
     */
    public fun uncheckPresets() {
        try {
            findViewById<CheckBox>(R.id.timePickerRadio2_1).isChecked=false
            findViewById<CheckBox>(R.id.timePickerRadio2_2).isChecked=false
            findViewById<CheckBox>(R.id.timePickerRadio2_3).isChecked=false
        }catch (e:Exception){

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window sits at the bottom with the DropDownAnim animation and draws behind a
        // transparent status bar.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(com.zendador.aac.R.style.DropDownAnim)
        // The height is the real screen height minus the status bar, one thirteenth of the screen
        // height and myPadding. For example, with a real height of 2340, a status bar of 80, a
        // screen height of 2200 and null padding, 2200/13 is 169 by integer division, so the
        // height is 2340 − (80 + 169 + 0) = 2091 pixels.
        window?.setLayout(matchParent, getRealScreenHeight(context) - (getStatusHeight(context) + getScreenHeight(context) / 13+(myPadding?:0)))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = Color.TRANSPARENT

        // The views exist only after this call. Until then the wheel fields are null, and the ?.
        // calls in checktime do nothing.
        setContentView(R.layout.cellphone_timepicker)
        wvYearBegin = findViewById(R.id.wv_birth_year_begin)
        wvMonthBegin = findViewById(R.id.wv_birth_month_begin)
        wvDayBegin = findViewById(R.id.wv_birth_day_begin)
        reset=findViewById(R.id.reset)
        // A tap on the root layout closes the dialog.
        findViewById<LinearLayout>(R.id.root_picktime).setOnClickListener {
            dismiss()
        }
        // keeps clicks on the picker itself from reaching root_picktime
        findViewById<LinearLayout>(R.id.distributionTimePickerOut2).setOnClickListener {  }
        // Reset selects timePickerRadio1_1 and clears the quick boxes. It then restores the begin
        // date to the setResetBegin values and the end date to today, and checktime moves the
        // wheels. The labels are redrawn from the current* numbers, in green for the date whose
        // panel is visible and gray for the other. If neither panel is visible, they are not
        // redrawn here.
        reset?.setOnClickListener {
            findViewById<RadioGroup>(R.id.timePickerRadio1).check(R.id.timePickerRadio1_1)
            uncheckPresets()
            setBeginDate(resetYearBegin, resetMonthBegin, resetDayBegin)
            setEndDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            checktime()

            if(beginLL?.visibility==View.VISIBLE){
                begin?.text= SpanUtils().append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()
                end?.text= SpanUtils().append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}").setForegroundColor(context.resources.getColor(R.color.gray_text)).create()
            }else if(endLL?.visibility==View.VISIBLE){
                begin?.text= SpanUtils().append("${GsonUtil.int2string(currentBeginYear)}-${GsonUtil.int2string(currentBeginMonth)}-${GsonUtil.int2string(currentBeginDay)}").setForegroundColor(context.resources.getColor(R.color.gray_text)).create()
                end?.text= SpanUtils().append("${GsonUtil.int2string(currentEndYear)}-${GsonUtil.int2string(currentEndMonth)}-${GsonUtil.int2string(currentEndDay)}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()
            }
        }
        wvYearEnd = findViewById(R.id.wv_birth_year_end)
        wvMonthEnd = findViewById(R.id.wv_birth_month_end)
        wvDayEnd = findViewById(R.id.wv_birth_day_end)
        btnSure = findViewById(R.id.timepicker_ok)
        begin = findViewById(R.id.time1)
        end = findViewById(R.id.time2)
        // The end label starts as today in gray. The begin label shows the select*Begin strings in
        // green, which read "null" if setBeginDate was not called first.
        end?.text= SpanUtils().append("${GsonUtil.int2string(Calendar.getInstance().get(Calendar.YEAR))}-${GsonUtil.int2string(Calendar.getInstance().get(Calendar.MONTH) + 1)}-${GsonUtil.int2string(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))}").setForegroundColor(context.resources.getColor(R.color.gray_text)).create()
        begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

        beginLL = findViewById(R.id.begin)
        endLL = findViewById(com.zendador.aac.R.id.end)
        // onClick tells the three views apart by identity.
        btnSure?.setOnClickListener(this)
        begin?.setOnClickListener(this)
        end?.setOnClickListener(this)
        // The lists must be filled before the adapters below are built. The day lists take their
        // lengths from dayBegin and dayEnd, the values left by the last setBeginDate and setEndDate
        // calls. initYears appends to its list without clearing it first.
        initYears()
        initMonths(monthBegin)
        initDays(dayBegin)
        initDays(dayEnd, arry_days_end)
        mDayBeginAdapter = CalendarTextAdapter(context, arry_days, currentBeginDay - 1, maxTextSize, minTextSize)
        mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, currentEndDay - 1, maxTextSize, minTextSize)

        // Besides returning the starting row, these calls refresh monthBegin, monthEnd, dayBegin
        // and dayEnd as side effects.
        mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, setBeginMonth(currentBeginMonth), maxTextSize, minTextSize)
        mMonthEndAdapter = CalendarTextAdapter(context, arry_months, setEndMonth(currentEndMonth), maxTextSize, minTextSize)
        mYearBeginAdapter = CalendarTextAdapter(context, arry_years, setBeginYear(currentBeginYear), maxTextSize, minTextSize)
        mYearEndAdapter = CalendarTextAdapter(context, arry_years, setEndYear(currentEndYear), maxTextSize, minTextSize)

        wvYearBegin?.apply {
            visibleItems = 5

            viewAdapter = mYearBeginAdapter
            setCurrentItem(setBeginYear(currentBeginYear))


            // This is the same year listener as in checktime. It rebuilds the months and resets
            // the month wheel to row 0.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mYearBeginAdapter!!.getItemText(wheel.currentItem) as String
                selectYearBegin=currentText.replace("年","")
                setTextviewSize(currentText, mYearBeginAdapter)
                currentBeginYear = Integer.parseInt(currentText.replace("年", ""))
                setBeginYear(Integer.parseInt(currentText.replace("年", "")))
                initMonths(monthBegin)
                mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthBegin?.let {
                    it.visibleItems = 5
                    it.viewAdapter = mMonthBeginAdapter
                    it.setCurrentItem(0)
                }
                begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mYearBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mYearBeginAdapter)
                }
            })

        }
        wvYearEnd?.apply {
            visibleItems = 5

            viewAdapter = mYearEndAdapter
            setCurrentItem(setEndYear(currentEndYear))


            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mYearEndAdapter!!.getItemText(wheel.currentItem) as String
                selectYearEnd=currentText.replace("年","")
                setTextviewSize(currentText, mYearEndAdapter)
                currentEndYear = Integer.parseInt(currentText.replace("年", ""))
                setEndYear(Integer.parseInt(currentText.replace("年", "")))
                initMonths(monthEnd)
                mMonthEndAdapter = CalendarTextAdapter(context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthEnd?.let {
                    it.visibleItems = 5
                    it.viewAdapter = mMonthEndAdapter
                    it.setCurrentItem(0)
                }
                end?.text= SpanUtils().append("${selectYearEnd}-${selectMonthEnd}-${selectDayEnd}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mYearEndAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mYearEndAdapter)
                }
            })

        }
        wvMonthBegin?.apply {
            visibleItems = 5

            viewAdapter = mMonthBeginAdapter
            setCurrentItem(setBeginMonth(currentBeginMonth))


            // This listener matches the checktime month listener, except that it stores
            // selectMonthBegin after the day wheel has been reset.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mMonthBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mMonthBeginAdapter)
                setBeginMonth(Integer.parseInt(currentText.replace("月", "")))
                initDays(dayBegin)
                mDayBeginAdapter = CalendarTextAdapter(context, arry_days, 0, maxTextSize, minTextSize)
                wvDayBegin?.let {
                    it.visibleItems = 5
                    it.viewAdapter = mDayBeginAdapter
                    it.setCurrentItem(0)
                }
                selectMonthBegin=currentText.replace("月","")
                begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mMonthBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mMonthBeginAdapter)
                }
            })

        }
        wvMonthEnd?.apply {
            visibleItems = 5

            viewAdapter = mMonthEndAdapter
            setCurrentItem(setEndMonth(currentEndMonth))


            // This listener matches the checktime end-month listener, except that it stores
            // selectMonthEnd after the day wheel has been reset.
            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mMonthEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mMonthEndAdapter)
                setEndMonth(Integer.parseInt(currentText.replace("月", "")))
                initDays(dayEnd, arry_days_end)
                mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, 0, maxTextSize, minTextSize)
                wvDayEnd?.let {
                    it.visibleItems = 5
                    it.viewAdapter = mDayEndAdapter
                    it.setCurrentItem(0)
                }
                selectMonthEnd=currentText.replace("月","")
                end?.text= SpanUtils().append("${selectYearEnd}-${selectMonthEnd}-${selectDayEnd}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()
            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mMonthEndAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mMonthEndAdapter)
                }
            })

        }
        wvDayBegin?.apply {
            visibleItems = 5

            viewAdapter = mDayBeginAdapter
            setCurrentItem(currentBeginDay - 1)


            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mDayBeginAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mDayBeginAdapter)
                selectDayBegin=currentText.replace("日","")
                begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currentText = mDayBeginAdapter!!.getItemText(wheel.currentItem) as String
                    setTextviewSize(currentText, mDayBeginAdapter)
                }
            })

        }
        wvDayEnd?.apply {
            visibleItems = 5

            viewAdapter = mDayEndAdapter
            setCurrentItem(currentEndDay - 1)


            addChangingListener { wheel, oldValue, newValue ->
                val currentText = mDayEndAdapter!!.getItemText(wheel.currentItem) as String
                setTextviewSize(currentText, mDayEndAdapter)
                selectDayEnd=currentText.replace("日","")
                end?.text= SpanUtils().append("${selectYearEnd}-${selectMonthEnd}-${selectDayEnd}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()

            }
            addScrollingListener(object : OnWheelScrollListener {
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
     * Receives the confirmed range as strings with 年/月/日 removed, with null for any part that was
     * never set, plus the dialog's type value.
     */
    interface OnBirthListener {
        // 带参数的回调
        public fun onClick(year: String?, month: String?, day: String?, yearEnd: String?, monthEnd: String?, dayEnd: String?, theType: Int?)
    }

    /**
     * Appends one label per year from 1951 through the current year, such as "1951年" at row 0. A
     * year Y therefore sits at row Y − 1951.
     */
    fun initYears() {
        val nowYear=getNowYear()
        for (i in 1951..nowYear) {
            arry_years.add("$i" + "年")
        }
    }

    /**
     * Clears and refills the shared month list with twelve labels, 01月 to 12月, whatever the
     * argument is. Both month adapters hold this same list.
     */
    fun initMonths(months: Int) {
        arry_months.clear()
        for (i in 1..12) {
            if (i < 10) {
                arry_months.add("0${i}" + "月")
            } else {
                arry_months.add("$i" + "月")
            }
        }
    }

    /**
     * Clears and refills a day list, the begin one unless told otherwise, with 01日 up to the given
     * count, padding single digits with 0. A count of zero or less leaves the list empty.
     */
    fun initDays(days: Int, list: ArrayList<String> = arry_days) {
        list.clear()
        for (i in 1..days) {
            if (i < 10) {
                list.add("0$i" + "日")
            } else {
                list.add("$i" + "日")
            }
        }
    }

    fun setBirthdayListener(onBirthListener: OnBirthListener) {
        this.onBirthListener = onBirthListener
    }

    override fun onClick(v: View?) {

        if (v === btnSure) {

            if (null != onBirthListener) {
                // A missing year counts as 0 in the order check.
                val beginYear = if (selectYearBegin != null) Integer.parseInt(selectYearBegin!!.replace("年", "")) else 0
                val endYear = if (selectYearEnd != null) Integer.parseInt(selectYearEnd!!.replace("年", "")) else 0
                // The range is accepted when the begin year is not after the end year, the months
                // are not reversed within the same year, and the days are not reversed within the
                // same year and month. Sameness of years and months is tested by comparing the
                // strings, while order is tested on the parsed numbers, with null treated as 0.
                // For example, both years Y, both months "05", and days "10" and "03" are rejected
                // because 10 > 3.
                if(beginYear<=endYear&&!(selectYearBegin==selectYearEnd&&(if (selectMonthBegin != null) Integer.parseInt(selectMonthBegin!!.replace("月", "")) else 0)>(if (selectMonthEnd != null) Integer.parseInt(selectMonthEnd!!.replace("月", "")) else 0)) && !(selectYearBegin==selectYearEnd&&selectMonthBegin==selectMonthEnd&&(if (selectDayBegin != null) Integer.parseInt(selectDayBegin!!.replace("日", "")) else 0)>(if (selectDayEnd != null) Integer.parseInt(selectDayEnd!!.replace("日", "")) else 0))) {
                    // Suffixes are removed again before the call, and null parts stay null. The
                    // dialog closes only after the listener returns.
                    onBirthListener!!.onClick(selectYearBegin?.replace("年",""), selectMonthBegin?.replace("月",""), selectDayBegin?.replace("日",""), selectYearEnd?.replace("年",""), selectMonthEnd?.replace("月",""), selectDayEnd?.replace("日",""), type)
                    dismiss()
                } else {
                    // On a rejected range, a short toast says the start time cannot be later than
                    // the end time, and the dialog stays open.
                    Toast_Short("开始时间不可大于结束时间")
                }
            }
        } else if (v === begin) {
            // Showing the begin panel hides the end panel and recolours the labels so that the
            // active date is green and the other is gray.
            beginLL?.visibility = View.VISIBLE
            endLL?.visibility = View.GONE
            begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()
            end?.text= SpanUtils().append("${selectYearEnd}-${selectMonthEnd}-${selectDayEnd}").setForegroundColor(context.resources.getColor(R.color.gray_text)).create()
        }
        else if (v == end) {
            // Showing the end panel hides the begin panel, and the end label turns green while the
            // begin label turns gray.
            beginLL?.visibility = View.GONE
            endLL?.visibility = View.VISIBLE
            begin?.text= SpanUtils().append("${selectYearBegin}-${selectMonthBegin}-${selectDayBegin}").setForegroundColor(context.resources.getColor(R.color.gray_text)).create()
            end?.text= SpanUtils().append("${selectYearEnd}-${selectMonthEnd}-${selectDayEnd}").setForegroundColor(context.resources.getColor(R.color.green_text)).create()
        }
    }

    /**
     * Walks the adapter's testViews, casting each one to TextView. The view whose text equals the
     * given row text gets maxTextSize, and every other view gets minTextSize. The adapter must not
     * be null, or !! throws.
     */
    fun setTextviewSize(centerItemText: String, adapter: CalendarTextAdapter?) {
        val arrayList = adapter!!.testViews
        val size = arrayList.size
        var currentText: String
        for (i in 0 until size) {
            currentText = (arrayList[i] as TextView).text.toString()
            if (centerItemText == currentText) {
                (arrayList[i] as TextView).textSize = maxTextSize.toFloat()
            } else {
                (arrayList[i] as TextView).textSize = minTextSize.toFloat()
            }
        }
    }

    /**
     * Returns the year of the moment daysAgo days before now. It rolls a Calendar back, crossing
     * month and year boundaries as needed.
     */
    fun getYear(daysAgo:Int = 6): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.DATE, -daysAgo)
        return c.get(Calendar.YEAR)
    }

    /**
     * Returns the month of that shifted moment, six days back by default. Calendar.MONTH is
     * zero-based, so 1 is added to give 1 to 12.
     */
    fun getMonth(daysAgo:Int = 6): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.DATE, -daysAgo)
        return c.get(Calendar.MONTH) + 1
    }

    /**
     * Returns the day of the month of the moment daysAgo days before now.
     */
    fun getDay(daysAgo:Int = 6): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.DATE, -daysAgo)
        return c.get(Calendar.DATE)
    }

    fun getNowYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * Returns the current month as 1 to 12.
     */
    fun getNowMonth(): Int {
        return Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    fun getNowDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Only stores the values; nothing changes until reset is tapped.
     */
    fun setResetBegin(year: Int, month: Int, day: Int) {
        resetYearBegin=year
        resetMonthBegin=month
        resetDayBegin=day
    }

    /**
     * Sets both the display strings and the numeric current* fields. It then sets monthBegin to
     * getNowMonth() when the year is the current year and to 12 otherwise, and sets dayBegin through
     * calBeginDays. Call it before the dialog is shown so that onCreate builds the lists from
     * these values.
     */
    fun setBeginDate(year: Int, month: Int, day: Int) {
        selectYearBegin = GsonUtil.int2string(year)
        selectMonthBegin = GsonUtil.int2string(month)
        selectDayBegin = GsonUtil.int2string(day)

        currentBeginYear = year
        currentBeginMonth = month
        currentBeginDay = day

        if(year==getNowYear()){
            monthBegin=getNowMonth()
        }else{
            monthBegin=12
        }
        calBeginDays(year, month)
    }

    /**
     * Works like setBeginDate, except that the month limit is getNowMonth() for the current year
     * and 12 for any other year. dayEnd comes from calEndDays.
     */
    fun setEndDate(year: Int, month: Int, day: Int) {
        selectYearEnd = GsonUtil.int2string(year)
        selectMonthEnd = GsonUtil.int2string(month)
        selectDayEnd = GsonUtil.int2string(day)

        currentEndYear = year
        currentEndMonth = month
        currentEndDay = day

        if(year==getNowYear()){
            monthEnd=getNowMonth()
        }else{
            monthEnd=12
        }
        calEndDays(year, month)
    }

    /**
     * Returns the row of the year in arry_years and, as a side effect, sets monthBegin. Years from
     * 1951 up to last year give year − 1951. The current year, and any year outside that range
     * (including 0), fall through to nowYear − 1951, which is the last row.
     */
    fun setBeginYear(year: Int): Int {
        var yearIndex = 0
        if(year!=getNowYear()){
            monthBegin=12
        }else{
            monthBegin=getNowMonth()
        }
        val nowYear=getNowYear()
        for (i in 1951..nowYear-1) {
            if (i == year) {
                return yearIndex
            }
            yearIndex++
        }
        return yearIndex
    }

    /**
     * First sets dayBegin for currentBeginYear and the month, so currentBeginYear must already be
     * correct. It returns month − 1 when the month is below monthBegin, and monthBegin − 1
     * otherwise. For example, with monthBegin 12, month 5 gives 4 and month 12 gives 11. With
     * monthBegin 3, month 7 gives 2, and with monthBegin 0 the result is 0.
     */
    fun setBeginMonth(month: Int): Int {
        var monthIndex = 0
        calBeginDays(currentBeginYear, month)
        for (i in 1..monthBegin-1) {
            if (month == i) {
                return monthIndex
            }
            monthIndex++
        }
        return monthIndex
    }

    /**
     * Works like setBeginYear, but sets monthEnd. The row rule is the same.
     */
    fun setEndYear(year: Int): Int {
        var yearIndex = 0
        if(year!=getNowYear()){
            monthEnd=12
        }else{
            monthEnd=getNowMonth()
        }
        val nowYear=getNowYear()
        for (i in 1951..nowYear-1) {
            if (i == year) {
                return yearIndex
            }
            yearIndex++
        }
        return yearIndex
    }

    /**
     * Works like setBeginMonth, but sets dayEnd for currentEndYear and bounds the row with
     * monthEnd.
     */
    fun setEndMonth(month: Int): Int {
        var monthIndex = 0
        calEndDays(currentEndYear, month)
        for (i in 1..monthEnd-1) {
            if (month == i) {
                return monthIndex
            }
            monthIndex++
        }
        return monthIndex
    }

    /**
     * 计算移动时间的总天数
     */
    fun calBeginDays(year: Int, month: Int) {

        // Gregorian leap rule: a year is a leap year if it is divisible by 4 and not by 100, or if
        // it is divisible by 400. So 1900 gives February 28 days and 2000 gives 29.
        val leapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0

        for (i in 1..12) {

            // A month outside 1 to 12 leaves dayBegin at its previous value.
            when (month) {
                1, 3, 5, 7, 8, 10, 12 -> dayBegin = 31

                2 -> if (leapYear) {
                    dayBegin = 29
                } else {
                    dayBegin = 28
                }

                4, 6, 9, 11 -> dayBegin = 30
            }
        }
    }

    /**
     * 计算移动时间的总天数
     */
    fun calEndDays(year: Int, month: Int) {

        // Uses the same leap rule. A month outside 1 to 12 leaves dayEnd unchanged.
        val leapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0

        for (i in 1..12) {

            when (month) {
                1, 3, 5, 7, 8, 10, 12 -> dayEnd = 31

                2 -> if (leapYear) {
                    dayEnd = 29
                } else {
                    dayEnd = 28
                }

                4, 6, 9, 11 -> dayEnd = 30
            }
        }
    }

    /**
     * A wheel adapter that shows strings from the list object it was given. Clearing and refilling
     * arry_months or a day list therefore changes what it reports. Rows use the item_birth_year
     * layout with the text in tempValue, and currentItem, maxsize and minsize go to the base
     * class.
     */
    inner class CalendarTextAdapter(context: Context, internal var list: ArrayList<String>?,
                                    currentItem: Int, maxsize: Int, minsize: Int) : AbstractWheelTextAdapter(context, com.zendador.aac.R.layout.item_birth_year, 0, currentItem, maxsize, minsize) {

        init {

            setItemTextResource(com.zendador.aac.R.id.tempValue)
        }

        override fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View? {
            return super.getItem(index, cachedView, parent)
        }

        override fun getItemsCount(): Int {
            // A null list counts as zero rows.
            return if (list != null) list!!.size else 0
        }

        override fun getItemText(index: Int): CharSequence? {
            // Concatenating with "" produces a String, and a null list gives the text "null".
            return "" + list?.get(index)
        }
    }
}
