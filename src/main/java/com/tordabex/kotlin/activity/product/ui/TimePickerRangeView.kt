/*
 * Shows a dialog anchored to the bottom of the screen for picking a begin date and an end date,
 * each with year, month and day wheels, and hands the pair to an OnBirthListener. The caller sets
 * the starting values with setBeginDate, setEndDate and setResetBegin before the dialog is shown.
 * onCreate then fills the string lists, wraps them in CalendarTextAdapter instances and wires the
 * wheels so that a year change rebuilds that side's month wheel, a month change rebuilds its day
 * wheel, and a day change only refreshes the label. Three preset checkboxes and a reset button
 * rewrite both dates and call checktime to move the wheels, and any manual scroll unchecks the
 * presets through uncheckPresets. The confirm button checks that begin is not after end before it calls
 * back and dismisses.
 */
package com.tordabex.kotlin.activity.product.ui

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
import com.zendador.aac.R as AacR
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
 * myPadding is subtracted from the window height in onCreate, and null counts as 0. The dialog is
 * also the click listener for the confirm button and the two date labels, and onClick tells them
 * apart by reference.
 */
class TimePickerRangeView(private val mContext: Context, var myPadding:Int?) : Dialog(mContext, AacR.style.ShareDialogNew), View.OnClickListener {

    /**
     * @Fields onBirthListener : TODO 回调接口
     */

    var type = 0
    /**
     * Set through setBirthdayListener. While it is null the confirm button does nothing and the
     * dialog stays open. The public type value declared above is passed to it unchanged as
     * theType.
     */
    private var onBirthListener: OnBirthListener? =null

    /**
     * The begin and end wheels are bound in onCreate after setContentView. Every use is null-safe,
     * so calls made before then leave the wheels untouched.
     */
    private var wvYearBegin: WheelView? = null
    private var wvMonthBegin: WheelView? = null
    private var wvDayBegin: WheelView? = null
    private var wvYearEnd:  WheelView? = null
    private var wvMonthEnd: WheelView? = null
    private var wvDayEnd: WheelView? = null

    private var btnSure: TextView? = null
    /**
     * These are the tappable labels that show each date. The label whose wheel group is visible is
     * tinted green_text and the other one gray_text.
     */
    private var begin: TextView? = null
    private var end: TextView? = null
    private var reset: TextView? = null

    /**
     * onClick toggles these containers so that only one wheel group shows at a time. The preset
     * and reset handlers read their visibility to decide which label to color green.
     */
    private var beginLL: LinearLayout? = null
    private var endLL: LinearLayout? = null
    private var presetGroup: RadioGroup? = null

    /**
     * The begin and end adapters share the year and month lists, while each side has its own day
     * list. CalendarTextAdapter keeps a reference to the list it is given, not a copy. So when
     * initMonths or initDays clears and refills a list, the wheels on that list read the new
     * contents.
     */
    private val arry_years = ArrayList<String>()
    private val arry_months = ArrayList<String>()
    private val arry_days = ArrayList<String>()
    private val arry_days_end = ArrayList<String>()

    /**
     * These ints hold the begin date that positions the wheels. The year starts as the year of the
     * day 29 days before construction, and month and day start at 1 until setBeginDate runs.
     */
    private var currentBeginYear = getYear(29)
    private var currentBeginMonth = 1
    private var currentBeginDay = 1

    /**
     * The end year starts as the current year, and month and day start at 1 until setEndDate runs.
     */
    private var currentEndYear = Calendar.getInstance().get(Calendar.YEAR)
    private var currentEndMonth = 1
    private var currentEndDay = 1


    /**
     * monthBegin and monthEnd cap the index search in setBeginMonth and setEndMonth. dayBegin and
     * dayEnd are the day counts that calBeginDays and calEndDays compute and that initDays uses as
     * the list length.
     */
    private var monthBegin = 0
    private var dayBegin = 0

    private var monthEnd = 0
    private var dayEnd = 0

    /**
     * setTextviewSize applies these sizes to the item view that matches the current text and to
     * all the others.
     */
    private val maxTextSize = 16
    private val minTextSize = 16

    /**
     * An adapter is replaced with a new instance whenever its list is rebuilt or its highlighted
     * index has to change.
     */
    private var mYearBeginAdapter: CalendarTextAdapter? = null
    private var mYearEndAdapter: CalendarTextAdapter? = null

    private var mMonthBeginAdapter: CalendarTextAdapter? = null
    private var mMonthEndAdapter: CalendarTextAdapter? = null

    private var mDayBeginAdapter: CalendarTextAdapter? = null
    private var mDayEndAdapter: CalendarTextAdapter? = null

    /**
     * The chosen values are held as text without the 年/月/日 suffix. They feed the labels and the
     * listener. They stay null until setBeginDate or setEndDate runs, and until then the labels
     * built from them show the text null through Kotlin's nullable toString.
     */
    private var selectYearBegin: String? = null
    private var selectMonthBegin: String? = null
    private var selectDayBegin: String? = null
    private var selectYearEnd: String? = null
    private var selectMonthEnd: String? = null
    private var selectDayEnd: String? = null

    /**
     * checktime
     *@ Description : TODO 检查时间
     */
    fun checktime() {


        // Moves all six wheels to the positions of the current* ints and rebuilds the adapters
        // with the same highlighted index. setBeginYear and setBeginMonth are called for their
        // index results but also refresh monthBegin and dayBegin as side effects. The preset and
        // reset handlers call this right after setBeginDate and setEndDate, so it relies on those
        // two having set the current* values.
        wvYearBegin?.setCurrentItem(setBeginYear(currentBeginYear))
        wvMonthBegin?.setCurrentItem(setBeginMonth(currentBeginMonth))
        // Each day list is refilled to its month's length before its day wheel moves.
        initDays(dayBegin)
        // The day index is the day minus 1 because arry_days starts at 01日. For example, day 1
        // maps to index 0 and day 31 to index 30.
        wvDayBegin?.setCurrentItem(currentBeginDay - 1)
        mDayBeginAdapter = CalendarTextAdapter(context, arry_days, currentBeginDay - 1, maxTextSize, minTextSize)
        mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, setBeginMonth(currentBeginMonth), maxTextSize, minTextSize)
        mYearBeginAdapter = CalendarTextAdapter(context, arry_years, setBeginYear(currentBeginYear), maxTextSize, minTextSize)
        wvYearBegin?.setViewAdapter(mYearBeginAdapter)
        wvMonthBegin?.setViewAdapter(mMonthBeginAdapter)
        wvDayBegin?.setViewAdapter(mDayBeginAdapter)

        // This mirrors the begin side. setEndYear sets monthEnd to nowMonth when the year is the
        // current one, and setEndMonth recomputes dayEnd.
        wvYearEnd?.setCurrentItem(setEndYear(currentEndYear))
        wvMonthEnd?.setCurrentItem(setEndMonth(currentEndMonth))
        initDays(dayEnd, arry_days_end)
        wvDayEnd?.setCurrentItem(currentEndDay - 1)
        mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, currentEndDay - 1, maxTextSize, minTextSize)
        mMonthEndAdapter = CalendarTextAdapter(context, arry_months, setEndMonth(currentEndMonth), maxTextSize, minTextSize)
        mYearEndAdapter = CalendarTextAdapter(context, arry_years, setEndYear(currentEndYear), maxTextSize, minTextSize)

        wvYearEnd?.setViewAdapter(mYearEndAdapter)
        wvMonthEnd?.setViewAdapter(mMonthEndAdapter)
        wvDayEnd?.setViewAdapter(mDayEndAdapter)





        // The setup below repeats the onCreate wiring: visible rows, adapter, position, then a
        // changing listener and a scrolling listener on each wheel, in place of the earlier ones.
        listOf(wvYearBegin, wvMonthBegin, wvDayBegin, wvYearEnd, wvMonthEnd, wvDayEnd).forEach { it?.clearListeners() }
        wvYearBegin?.run {
            visibleItems = 5
            setViewAdapter(mYearBeginAdapter)
            setCurrentItem(setBeginYear(currentBeginYear))
            // Reads the text at the wheel's new position, strips 年 and parses it, so 2020年 becomes
            // 2020 in both selectYearBegin and currentBeginYear. It then rebuilds the month list
            // and snaps the month wheel back to its first row.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mYearBeginAdapter!!.getItemText(wheel.currentItem).toString()
                selectYearBegin = currenttext.replace("年", "")
                setTextviewSize(currenttext, mYearBeginAdapter)
                // The parse succeeds for every entry because initYears builds each one as digits
                // followed by 年.
                currentBeginYear = currenttext.replace("年", "").toInt()
                // The returned index is discarded. The call is kept for its side effect of
                // updating monthBegin for the new year.
                setBeginYear(currentBeginYear)
                initMonths(monthBegin)
                mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthBegin?.run {
                    visibleItems = 5
                    setViewAdapter(mMonthBeginAdapter)
                    setCurrentItem(0)
                }
                begin?.run {
                    text = SpanUtils()
                            .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            // Starting any manual scroll clears the preset checkboxes through uncheckPresets. Finishing a
            // scroll re-applies the item sizes around the settled row.
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mYearBeginAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mYearBeginAdapter)
                }
            })
        }

        // The end year wheel repeats the begin logic using the end adapters, monthEnd, and the end
        // label.
        wvYearEnd?.run {
            visibleItems = 5
            setViewAdapter(mYearEndAdapter)
            setCurrentItem(setEndYear(currentEndYear))
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mYearEndAdapter!!.getItemText(wheel.currentItem).toString()
                selectYearEnd = currenttext.replace("年", "")
                setTextviewSize(currenttext, mYearEndAdapter)
                currentEndYear = currenttext.replace("年", "").toInt()
                setEndYear(currentEndYear)
                initMonths(monthEnd)
                mMonthEndAdapter = CalendarTextAdapter(context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthEnd?.run {
                    visibleItems = 5
                    setViewAdapter(mMonthEndAdapter)
                    setCurrentItem(0)
                }
                end?.run {
                    text = SpanUtils()
                            .append(selectYearEnd.toString() + "-" + selectMonthEnd.toString() + "-" + selectDayEnd.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mYearEndAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mYearEndAdapter)
                }
            })
        }

        wvMonthBegin?.run {
            visibleItems = 5
            setViewAdapter(mMonthBeginAdapter)
            setCurrentItem(setBeginMonth(currentBeginMonth))
            // Strips 月 and parses the text, so 03月 becomes 3. setBeginMonth recomputes dayBegin
            // through calBeginDays for currentBeginYear. initDays then refills arry_days to that
            // length, and the day wheel returns to 01.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mMonthBeginAdapter!!.getItemText(wheel.currentItem).toString()
                selectMonthBegin = currenttext.replace("月", "")
                setTextviewSize(currenttext, mMonthBeginAdapter)
                setBeginMonth(currenttext.replace("月", "").toInt())
                initDays(dayBegin)
                mDayBeginAdapter = CalendarTextAdapter(context, arry_days, 0, maxTextSize, minTextSize)
                wvDayBegin?.run {
                    visibleItems = 5
                    setViewAdapter(mDayBeginAdapter)
                    setCurrentItem(0)
                }
                begin?.run {
                    text = SpanUtils()
                            .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mMonthBeginAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mMonthBeginAdapter)
                }
            })
        }

        wvMonthEnd?.run {
            visibleItems = 5
            setViewAdapter(mMonthEndAdapter)
            setCurrentItem(setEndMonth(currentEndMonth))
            // This does the same for the end month, with dayEnd computed through calEndDays for
            // currentEndYear.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mMonthEndAdapter!!.getItemText(wheel.currentItem).toString()
                selectMonthEnd = currenttext.replace("月", "")
                setTextviewSize(currenttext, mMonthEndAdapter)
                setEndMonth(currenttext.replace("月", "").toInt())
                initDays(dayEnd, arry_days_end)
                mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, 0, maxTextSize, minTextSize)
                wvDayEnd?.run {
                    visibleItems = 5
                    setViewAdapter(mDayEndAdapter)
                    setCurrentItem(0)
                }
                end?.run {
                    text = SpanUtils()
                            .append(selectYearEnd.toString() + "-" + selectMonthEnd.toString() + "-" + selectDayEnd.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mMonthEndAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mMonthEndAdapter)
                }
            })
        }

        wvDayBegin?.run {
            visibleItems = 5
            setViewAdapter(mDayBeginAdapter)
            setCurrentItem(currentBeginDay - 1)
            // A day change only updates selectDayBegin and the label. No other wheel depends on
            // the day.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mDayBeginAdapter!!.getItemText(wheel.currentItem).toString()
                setTextviewSize(currenttext, mDayBeginAdapter)
                selectDayBegin = currenttext.replace("日", "")
                begin?.run {
                    text = SpanUtils()
                            .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mDayBeginAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mDayBeginAdapter)
                }
            })
        }

        wvDayEnd?.run {
            visibleItems = 5
            setViewAdapter(mDayEndAdapter)
            setCurrentItem(currentEndDay - 1)
            // An end day change updates selectDayEnd and the end label only.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mDayEndAdapter!!.getItemText(wheel.currentItem).toString()
                setTextviewSize(currenttext, mDayEndAdapter)
                selectDayEnd = currenttext.replace("日", "")
                end?.run {
                    text = SpanUtils()
                            .append(selectYearEnd.toString() + "-" + selectMonthEnd.toString() + "-" + selectDayEnd.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mDayEndAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mDayEndAdapter)
                }
            })
        }
    }

    /**
     * uncheckPresets
     *@ Description : TODO 切换radio
     */
    fun uncheckPresets() {
        // Unchecks all three preset checkboxes. Any exception from the lookups is caught and
        // ignored, so the call then has no effect.
        try {
            findViewById<CheckBox>(R.id.timePickerRadio2_1).setChecked(false)
            findViewById<CheckBox>(R.id.timePickerRadio2_2).setChecked(false)
            findViewById<CheckBox>(R.id.timePickerRadio2_3).setChecked(false)
        } catch (e: Exception) {
        }

    }

    /**
     * Sizes and styles the window first. It then inflates the layout, binds the views and installs
     * the click handlers. Last, it builds the lists and adapters from the values the caller set
     * beforehand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            // Bottom gravity together with DropDownAnim makes the dialog rise from the bottom
            // edge.
            setGravity(Gravity.BOTTOM)
        }
        window?.setWindowAnimations(AacR.style.DropDownAnim)
        window?.run {
            // The height is the real screen height minus the status bar, minus one thirteenth of
            // getScreenHeight, minus myPadding. For example, 2000 - (60 + 1950/13) - 0 = 2000 -
            // 210 = 1790.
            setLayout(matchParent, getRealScreenHeight(mContext)
                    - (getStatusHeight(mContext)+(getScreenHeight(mContext) / 13))-(myPadding?: 0))
        }

        window?.run {
            // These flags let the layout extend under a transparent status bar while the window
            // still draws the system bar background.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        // The layout must be set before any findViewById call below, or the lookups have no views
        // to find.
        setContentView(R.layout.cellphone_timepicker)

        wvYearBegin = findViewById<WheelView>(R.id.wv_birth_year_begin)
        wvMonthBegin = findViewById<WheelView>(R.id.wv_birth_month_begin)
        wvDayBegin = findViewById<WheelView>(R.id.wv_birth_day_begin)
        reset = findViewById<TextView>(R.id.reset)
        presetGroup = findViewById<RadioGroup>(R.id.timePickerRadio2)

        // Tapping the outer root closes the dialog. The inner container below swallows clicks so
        // that taps inside the content do not reach it.
        findViewById<LinearLayout>(R.id.root_picktime).run {
            setOnClickListener {
                dismiss()
            }
        }

        // 消费内容区域的点击，避免触发外层的关闭
        findViewById<LinearLayout>(R.id.distributionTimePickerOut2).run {
            setOnClickListener {

            }
        }

        // This preset sets the begin date to 6 days before today and the end date to today, then
        // repositions the wheels. It recolors the labels according to which wheel group is
        // showing, and leaves them untouched when neither container is visible.
        findViewById<CheckBox>(R.id.timePickerRadio2_1).setOnClickListener {
            setBeginDate(getYear(6), getMonth(6), getDay(6))
            setEndDate(nowYear, nowMonth, nowDay)
            checktime()
            if (beginLL?.visibility == View.VISIBLE) {
                begin?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentBeginYear) + "-"
                                    + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
                end?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentEndYear) + "-"
                                    + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                            .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                            .create()
                }
            } else if (endLL?.visibility == View.VISIBLE) {
                begin?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentBeginYear) + "-"
                                    + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                            .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                            .create()
                }
                end?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentEndYear) + "-"
                                    + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
            }
            // Unchecking the other two makes the three checkboxes behave as a single-choice group.
            findViewById<CheckBox>(R.id.timePickerRadio2_2).setChecked(false)
            findViewById<CheckBox>(R.id.timePickerRadio2_3).setChecked(false)
        }

        // This preset uses the same flow as the one above, with the begin date 29 days before
        // today.
        findViewById<CheckBox>(R.id.timePickerRadio2_2).setOnClickListener {
            setBeginDate(getYear(29), getMonth(29), getDay(29))
            setEndDate(nowYear, nowMonth, nowDay)
            checktime()
            if (beginLL?.visibility == View.VISIBLE) {
                begin?.run {
                    text =  SpanUtils()
                            .append(GsonUtil.int2string(currentBeginYear) + "-"
                                    + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
                end?.run {
                    text = SpanUtils()
                        .append(GsonUtil.int2string(currentEndYear) + "-"
                                + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                        .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                        .create()
                }
            } else if (endLL?.visibility == View.VISIBLE) {
                begin?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentBeginYear) + "-"
                                    + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                            .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                            .create()
                }
                end?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentEndYear) + "-"
                                    + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
            }
            findViewById<CheckBox>(R.id.timePickerRadio2_1).setChecked(false)
            findViewById<CheckBox>(R.id.timePickerRadio2_3).setChecked(false)
        }

        // This preset uses the same flow with the begin date 89 days before today.
        findViewById<CheckBox>(R.id.timePickerRadio2_3).setOnClickListener {
            setBeginDate(getYear(89), getMonth(89), getDay(89))
            setEndDate(nowYear, nowMonth, nowDay)
            checktime()
            if (beginLL?.visibility == View.VISIBLE) {
                begin?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentBeginYear) + "-"
                                    + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
                end?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentEndYear) + "-"
                                    + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                            .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                            .create()
                }
            } else if (endLL?.visibility == View.VISIBLE) {
                begin?.run {
                    text =  SpanUtils()
                            .append(GsonUtil.int2string(currentBeginYear) + "-"
                                    + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                            .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                            .create()
                }
                end?.run {
                    text =  SpanUtils()
                            .append(GsonUtil.int2string(currentEndYear) + "-"
                                    + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
            }
            findViewById<CheckBox>(R.id.timePickerRadio2_2).setChecked(false)
            findViewById<CheckBox>(R.id.timePickerRadio2_1).setChecked(false)
        }


        // Reset checks the first option of timePickerRadio1, clears the presets, and restores the
        // begin date from the values given to setResetBegin and the end date to today.
        reset?.setOnClickListener {
            findViewById<RadioGroup>(R.id.timePickerRadio1).check(R.id.timePickerRadio1_1)
            uncheckPresets()

            // If setResetBegin was never called, these values are 0. Month 0 matches no branch of
            // calBeginDays, so dayBegin keeps its previous count.
            setBeginDate(resetYearBegin, resetMonthBegin,
                    resetDayBegin)
            // One is added to the month because Calendar.MONTH is zero-based, so January reads as
            // 0 and becomes 1.
            val cal = Calendar.getInstance()
            setEndDate(cal.get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE))
            checktime()
            if (beginLL?.visibility == View.VISIBLE) {
                begin?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentBeginYear) + "-"
                                    + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
                end?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentEndYear) + "-"
                                    + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                            .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                            .create()
                }
            } else if (endLL?.visibility == View.VISIBLE) {
                begin?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentBeginYear) + "-"
                                    + GsonUtil.int2string(currentBeginMonth) + "-" + GsonUtil.int2string(currentBeginDay))
                            .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                            .create()
                }
                end?.run {
                    text = SpanUtils()
                            .append(GsonUtil.int2string(currentEndYear) + "-"
                                    + GsonUtil.int2string(currentEndMonth) + "-" + GsonUtil.int2string(currentEndDay))
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
            }
        }
        // The end wheels and labels are bound here, after the handlers above that refer to them.
        // Those handlers only run on later clicks, so the order works.
        wvYearEnd = findViewById<WheelView>(R.id.wv_birth_year_end)
        wvMonthEnd = findViewById<WheelView>(R.id.wv_birth_month_end)
        wvDayEnd = findViewById<WheelView>(R.id.wv_birth_day_end)
        btnSure = findViewById<TextView>(R.id.timepicker_ok)
        begin = findViewById<TextView>(R.id.time1)
        end = findViewById<TextView>(R.id.time2)
        // The end label starts as today in gray. The begin label starts in green from the
        // select*Begin strings set by setBeginDate.
        end?.run {
            text = SpanUtils()
                    .append(GsonUtil.int2string(Calendar.getInstance().get(Calendar.YEAR)) + "-"
                            + GsonUtil.int2string(Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + GsonUtil.int2string(Calendar.getInstance().get(Calendar.DATE)))
                    .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                    .create()
        }
        begin?.run {
            text = SpanUtils()
                    .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                    .setForegroundColor(context.getResources().getColor(R.color.green_text))
                    .create()
        }
        
        beginLL = findViewById<LinearLayout>(R.id.begin)
        endLL = findViewById<LinearLayout>(AacR.id.end)
        // Each of these three views routes its clicks to onClick, which compares the view
        // reference with btnSure, begin and end.
        btnSure?.run {
            setOnClickListener(this@TimePickerRangeView)
        }

        begin?.run {
            setOnClickListener(this@TimePickerRangeView)
        }

        end?.run {
            setOnClickListener(this@TimePickerRangeView)
        }
        // The lists must be filled before the adapters are built. initDays takes dayBegin and
        // dayEnd as setBeginDate and setEndDate left them, so each day list length comes from the
        // month of its side. setBeginMonth below then calls calBeginDays again.
        initYears()
        initMonths(monthBegin)
        initDays(dayBegin)
        initDays(dayEnd, arry_days_end)
        mDayBeginAdapter = CalendarTextAdapter(context, arry_days, currentBeginDay - 1, maxTextSize, minTextSize)
        mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, currentEndDay - 1, maxTextSize, minTextSize)

        mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, setBeginMonth(currentBeginMonth), maxTextSize, minTextSize)
        mMonthEndAdapter = CalendarTextAdapter(context, arry_months, setEndMonth(currentEndMonth), maxTextSize, minTextSize)

        // setBeginYear and setEndYear return list indexes counted from 1951. They also set
        // monthBegin and monthEnd.
        mYearBeginAdapter = CalendarTextAdapter(context, arry_years, setBeginYear(currentBeginYear), maxTextSize, minTextSize)
        mYearEndAdapter = CalendarTextAdapter(context, arry_years, setEndYear(currentEndYear), maxTextSize, minTextSize)

        // This is the first wiring of the wheels. Its listeners match those checktime installs.
        wvYearBegin?.run {
            visibleItems = 5
            setViewAdapter(mYearBeginAdapter)
            setCurrentItem(setBeginYear(currentBeginYear))

            // A year change clears and refills arry_months through initMonths and resets the month
            // wheel to index 0. It does not touch the day wheel.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext =mYearBeginAdapter!!.getItemText(wheel.currentItem).toString()
                selectYearBegin = currenttext.replace("年", "")
                setTextviewSize(currenttext, mYearBeginAdapter)
                currentBeginYear = currenttext.replace("年", "").toInt()
                setBeginYear(currentBeginYear)
                initMonths(monthBegin)
                mMonthBeginAdapter = CalendarTextAdapter(context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthBegin?.run {
                    visibleItems = 5
                    setViewAdapter(mMonthBeginAdapter)
                    setCurrentItem(0)
                }
                begin?.run {
                    text = SpanUtils()
                            .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mYearBeginAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mYearBeginAdapter)
                }
            })
        }

        // End year changes refill the same shared arry_months list that the begin month adapter
        // wraps.
        wvYearEnd?.run {
            visibleItems = 5
            setViewAdapter(mYearEndAdapter)
            setCurrentItem(setEndYear(currentEndYear))
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mYearEndAdapter!!.getItemText(wheel.currentItem).toString()
                selectYearEnd = currenttext.replace("年", "")
                setTextviewSize(currenttext, mYearEndAdapter)
                currentEndYear = currenttext.replace("年", "").toInt()
                setEndYear(currentEndYear)
                initMonths(monthEnd)
                mMonthEndAdapter = CalendarTextAdapter(context, arry_months, 0, maxTextSize, minTextSize)
                wvMonthEnd?.run {
                    visibleItems = 5
                    setViewAdapter(mMonthEndAdapter)
                    setCurrentItem(0)
                }
                end?.run {
                    text = SpanUtils()
                            .append(selectYearEnd.toString() + "-" + selectMonthEnd.toString() + "-" + selectDayEnd.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mYearEndAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mYearEndAdapter)
                }
            })
        }

        wvMonthBegin?.run {
            visibleItems = 5
            setViewAdapter(mMonthBeginAdapter)
            setCurrentItem(setBeginMonth(currentBeginMonth))
            // The steps match the begin month listener in checktime. Here selectMonthBegin is
            // assigned after the day wheel is rebuilt, and before the label is refreshed.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mMonthBeginAdapter!!.getItemText(wheel.currentItem).toString()
                setTextviewSize(currenttext, mMonthBeginAdapter)
                setBeginMonth(currenttext.replace("月", "").toInt())
                initDays(dayBegin)
                mDayBeginAdapter = CalendarTextAdapter(context, arry_days, 0, maxTextSize, minTextSize)
                wvDayBegin?.run {
                    visibleItems = 5
                    setViewAdapter(mDayBeginAdapter)
                    setCurrentItem(0)
                }
                selectMonthBegin = currenttext.replace("月", "")
                begin?.run {
                    text = SpanUtils()
                            .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mMonthBeginAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mMonthBeginAdapter)
                }
            })

        }
        wvMonthEnd?.run {
            visibleItems = 5
            setViewAdapter(mMonthEndAdapter)
            setCurrentItem(setEndMonth(currentEndMonth))
            // A change of the end month recomputes dayEnd for currentEndYear, refills the end day
            // list to that length, and resets the end day wheel to 01.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext = mMonthEndAdapter!!.getItemText(wheel.currentItem).toString()
                setTextviewSize(currenttext, mMonthEndAdapter)
                setEndMonth(currenttext.replace("月", "").toInt())
                initDays(dayEnd, arry_days_end)
                mDayEndAdapter = CalendarTextAdapter(context, arry_days_end, 0, maxTextSize, minTextSize)
                wvDayEnd?.run {
                    visibleItems = 5
                    setViewAdapter(mDayEndAdapter)
                    setCurrentItem(0)
                }
                selectMonthEnd = currenttext.replace("月", "")
                end?.run {
                    text = SpanUtils()
                            .append(selectYearEnd.toString() + "-" + selectMonthEnd.toString() + "-" + selectDayEnd.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }

            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mMonthEndAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mMonthEndAdapter)
                }
            })
        }

        wvDayBegin?.run {
            visibleItems = 5
            setViewAdapter(mDayBeginAdapter)
            setCurrentItem(currentBeginDay - 1)
            // A change of the begin day only updates selectDayBegin and the begin label.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext =mDayBeginAdapter!!.getItemText(wheel.currentItem).toString()
                setTextviewSize(currenttext, mDayBeginAdapter)
                selectDayBegin = currenttext.replace("日", "")
                begin?.run {
                    text = SpanUtils()
                            .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()

                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mDayBeginAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mDayBeginAdapter)
                }
            })

        }
        wvDayEnd?.run {
            visibleItems = 5
            setViewAdapter(mDayEndAdapter)
            setCurrentItem(currentEndDay - 1)
            // A change of the end day only updates selectDayEnd and the end label.
            addChangingListener { wheel, oldValue, newValue ->
                val currenttext =mDayEndAdapter!!.getItemText(wheel.currentItem).toString()
                setTextviewSize(currenttext, mDayEndAdapter)
                selectDayEnd = currenttext.replace("日", "")
                end?.run {
                    text = SpanUtils()
                            .append(selectYearEnd.toString() + "-" + selectMonthEnd.toString() + "-" + selectDayEnd.toString())
                            .setForegroundColor(context.getResources().getColor(R.color.green_text))
                            .create()
                }
            }
            addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                    uncheckPresets()
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    val currenttext = mDayEndAdapter!!.getItemText(wheel.currentItem).toString()
                    setTextviewSize(currenttext, mDayEndAdapter)
                }
            })
        }

    }


    /**
     * Appends one entry per year from 1951 through nowYear inclusive, so the index of year y is y
     * - 1951. For example, 1953年 sits at index 2. The list is not cleared first, so each call adds
     * another full run.
     */
    fun initYears() {

        for (i in 1951..nowYear) {
            arry_years.add(i.toString() + "年")
        }
    }

    /**
     * Clears the list and then always adds twelve zero-padded entries. For example, 1 becomes 01月
     * and 12 becomes 12月.
     */
    fun initMonths(month: Int) {
        arry_months.clear()
        for (i in 1..12) {
            if (i < 10) {
                arry_months.add("0" + i + "月")
            } else {
                arry_months.add("" + i + "月")
            }
        }
    }

    /**
     * Clears the list, the begin day list unless another is given, and adds day entries 1 through
     * day, zero-padded below 10. For example, 30 yields 01日 through 30日. A day of 0 leaves the
     * list empty, because the range 1..0 is empty.
     */
    fun initDays(day: Int, list: ArrayList<String> = arry_days) {
        list.clear()
        for (i in 1..day) {
            if (i < 10) {
                list.add("0" + i + "日")
            } else {
                list.add("" + i + "日")
            }
        }
    }

    /**
     * Replaces any earlier listener. Only the most recent one is notified on confirm.
     */
    fun setBirthdayListener(onBirthListener: OnBirthListener) {
        this.onBirthListener = onBirthListener
    }


    /**
     * Dispatches by view identity. The confirm button validates the range and reports it, while
     * the two labels switch which wheel group is visible and which label is green.
     */
    override fun onClick(v: View?) {
        if (v == btnSure) {
            if (onBirthListener != null) {
                var beginYear = 0
                // A null year counts as 0 through the elvis operator. Text that is not numeric
                // makes toInt throw.
                beginYear = selectYearBegin?.replace("年", "")?.toInt()?:0
                var endYear = 0
                endYear = selectYearEnd?.replace("年", "")?.toInt()?:0
                // Years are compared as numbers. Months are compared only when the year strings
                // are equal, and days only when both the year and month strings are equal.
                if (beginYear<=endYear) {
                    if (selectYearBegin== selectYearEnd){
                        var beginMonth = 0
                        beginMonth = selectMonthBegin?.replace("月", "")?.toInt()?:0
                        var endMonth = 0
                        endMonth = selectMonthEnd?.replace("月", "")?.toInt()?:0
                        // For example, begin month 7 and end month 3 in the same year shows the
                        // toast and returns, so the dialog stays open.
                        if (beginMonth>endMonth){
                            Toast_Short("开始时间不可大于结束时间")
                            return
                        }
                    }

                    if (selectYearBegin== selectYearEnd&&selectMonthBegin== selectMonthEnd){
                        var beginDay = 0
                        beginDay = selectDayBegin?.replace("日", "")?.toInt()?:0
                        var endDay = 0
                        endDay = selectDayEnd?.replace("日", "")?.toInt()?:0
                        // For example, begin day 10 and end day 3 in the same month shows the
                        // toast and returns without calling the listener.
                        if (beginDay>endDay){
                            Toast_Short("开始时间不可大于结束时间")
                            return
                        }
                    }
                    // The stored strings already lack the suffixes when they come from
                    // setBeginDate or setEndDate, so replace leaves them unchanged. The wheel
                    // listeners strip the suffixes too. type is passed through as theType.
                    onBirthListener!!.onClick(selectYearBegin?.replace("年", ""),
                            selectMonthBegin?.replace("月", ""),
                            selectDayBegin?.replace("日", ""),

                            selectYearEnd?.replace("年", ""),
                            selectMonthEnd?.replace("月", ""),
                            selectDayEnd?.replace("日", ""),type)
                    // The dialog closes only after a successful callback. A failed validation
                    // leaves it open for correction.
                    dismiss()
                }else{
                    Toast_Short("开始时间不可大于结束时间")
                }
            }
        } else if (v == begin) {
            // Shows the begin wheels and hides the end wheels. It then redraws both labels, with
            // begin in green and end in gray.
            beginLL?.visibility =View.VISIBLE
            endLL?.visibility =View.GONE
            begin?.run {
                text = SpanUtils()
                        .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                        .setForegroundColor(context.getResources().getColor(R.color.green_text))
                        .create()
            }
            end?.run {
                text = SpanUtils()
                    .append(selectYearEnd.toString() + "-" + selectMonthEnd.toString() + "-" + selectDayEnd.toString())
                    .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                    .create()
            }
        } else if (v == end) {
            // Shows the end wheels and hides the begin wheels. It then redraws both labels, with
            // end in green and begin in gray.
            beginLL?.visibility =View.GONE
            endLL?.visibility =View.VISIBLE
            begin?.run {
                text = SpanUtils()
                        .append(selectYearBegin.toString() + "-" + selectMonthBegin.toString() + "-" + selectDayBegin.toString())
                        .setForegroundColor(context.getResources().getColor(R.color.gray_text))
                        .create()
            }
            end?.run {
                text = SpanUtils()
                    .append(selectYearEnd.toString() + "-" + selectMonthEnd.toString() + "-" + selectDayEnd.toString())
                    .setForegroundColor(context.getResources().getColor(R.color.green_text))
                    .create()
            }
        }
    }

    /**
     * Walks the adapter's testViews list and gives the view whose text equals centerItemText the
     * larger size, and every other view the smaller one. The comparison uses the full text
     * including the suffix, such as 05月. A null adapter makes the !! throw, and a non-TextView
     * entry makes the cast throw.
     */
    fun setTextviewSize(centerItemText: String, adapter: CalendarTextAdapter?) {

        val arrayList = adapter!!.testViews
        val size = arrayList.size
        var currentText: String
        for (i in 0 until size) {
            val textView = arrayList.get(i) as TextView
            currentText = textView.text.toString()
            if (centerItemText == currentText) {
                textView.setTextSize(maxTextSize.toFloat())
            } else {
                textView.setTextSize(minTextSize.toFloat())
            }
        }
    }

    /**
     * This inner adapter presents one of the string lists. Each row is inflated from
     * item_birth_year, and the text is placed in the tempValue view that init assigns.
     * currentItem, maxsize and minsize are forwarded to AbstractWheelTextAdapter.
     */
    inner class CalendarTextAdapter
    (context: Context, internal var list: ArrayList<String>?, currentItem: Int, maxsize: Int, minsize: Int) : AbstractWheelTextAdapter(context, AacR.layout.item_birth_year, 0, currentItem, maxsize, minsize) {

        init {
            itemTextResource = AacR.id.tempValue
        }

        // Delegates straight to the base class, which inflates or reuses the row and fills it with
        // getItemText.
        override fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View? {
            return super.getItem(index, cachedView, parent)
        }

        // Reads the list size on every call, so a list that initDays or initMonths refills is
        // reflected without a new adapter. A null list counts as 0.
        override fun getItemsCount(): Int
            = list?.size?:0

        // Concatenating with an empty string turns a null list into the text null. An index
        // outside the list throws.
        override fun getItemText(index: Int): CharSequence? {
            return "" + list?.get(index)
        }
    }

    /**
     * Callback接口
     */
    interface OnBirthListener {
        /**
         * Receives the begin and end year, month and day as plain digit strings without suffixes,
         * followed by the dialog's type value.
         */
        fun onClick(year: String?, month: String?, day: String?,
                     yearEnd: String?, monthEnd: String?, dayEnd: String?, theType: Int?)
    }

    /**
     * 当前年
     */
    val nowYear: Int
        get() {
            // Reads a fresh Calendar on every access, so the value follows the clock while the
            // dialog is open.
            val cal = Calendar.getInstance()
            return cal.get(Calendar.YEAR)
        }

    /**
     * 当前月
     */
    val nowMonth: Int
        get() {
            val cal = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so 1 is added to give 1 through 12.
            return cal.get(Calendar.MONTH) + 1
        }

    /**
     * 当前日
     */
    val nowDay: Int
        get() {
            val cal = Calendar.getInstance()
            return cal.get(Calendar.DATE)
        }

    /**
     * 得到距离某天前后的日期的年
     *
     * @param days 为正，代表days天前，为负，代表days天后
     */
    fun getYear(days: Int = 6): Int {
        // Starts from now and subtracts days. On the 10th of January, for example, getYear(29)
        // lands in December and returns nowYear - 1.
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DAY_OF_MONTH, -days)
        return cal.get(Calendar.YEAR)
    }

    /**
     * 得到距离某天前后的日期的月
     *
     * @param days 为正，代表days天前，为负，代表days天后
     */
    fun getMonth(days: Int = 6): Int {
        // Works the same way as getYear, but returns the month of the shifted day, 1 through 12.
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DAY_OF_MONTH, -days)
        return cal.get(Calendar.MONTH) + 1
    }

    /**
     * 得到距离某天前后的日期的日
     *
     * @param days 为正，代表days天前，为负，代表days天后
     */
    fun getDay(days: Int = 6): Int {
        // Works the same way, but returns the day of the month of the shifted day.
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DAY_OF_MONTH, -days)
        return cal.get(Calendar.DATE)
    }

    /**
     * Holds the begin date that the reset button restores. It stays 0 until setResetBegin is
     * called.
     */
    var resetYearBegin = 0
    var resetMonthBegin = 0
    var resetDayBegin = 0

    fun setResetBegin(year: Int, month: Int, day: Int) {
        this.resetYearBegin = year
        this.resetMonthBegin = month
        this.resetDayBegin = day
    }


    /**
     * determine the begin date
     */
    fun setBeginDate(year: Int, month: Int, day: Int) {
        // Stores the date as text for the labels and listener through GsonUtil.int2string, and as
        // ints for positioning the wheels.
        this.selectYearBegin = GsonUtil.int2string(year)
        this.selectMonthBegin = GsonUtil.int2string(month)
        this.selectDayBegin = GsonUtil.int2string(day)
        this.currentBeginYear = year
        this.currentBeginMonth = month
        this.currentBeginDay = day
        // When the year is the current one, monthBegin becomes the current month, as no begin
        // date lies after today. Otherwise it is 12.
        if (year == nowYear) {
            this.monthBegin = nowMonth
        } else {
            this.monthBegin = 12
        }
        // Sets dayBegin to the length of this month. initDays and checktime read it afterwards.
        calBeginDays(year, month)
    }

    /**
     * determine the end date
     */
    fun setEndDate(year: Int, month: Int, day: Int) {
        // Mirrors setBeginDate for the end side. monthEnd becomes the current month when the year
        // is the current one.
        this.selectYearEnd = GsonUtil.int2string(year)
        this.selectMonthEnd = GsonUtil.int2string(month)
        this.selectDayEnd = GsonUtil.int2string(day)
        this.currentEndYear = year
        this.currentEndMonth = month
        this.currentEndDay = day
        if (year == nowYear) {
            this.monthEnd = nowMonth
        } else {
            this.monthEnd = 12
        }
        // Sets dayEnd to the length of the given end month.
        calEndDays(year, month)
    }


    /**
     * set Birthdaystart year option
     */
    fun setBeginYear(year: Int): Int {
        // Returns the wheel index of year by counting from 1951 until it matches, and also
        // refreshes monthBegin. For example, 1953 returns 2. The current year never matches inside
        // the loop, so it returns nowYear - 1951, which is its index in arry_years.
        var index = 0
        if (year != nowYear) {
            this.monthBegin = 12
        } else {
            this.monthBegin = nowMonth
        }

        val now = nowYear
        for (i in 1951..now - 1) {
            if (year == i) {
                break
            }
            index++
        }
        return index
    }

    /**
     * set Birthdaystart month option
     */
    fun setBeginMonth(month: Int): Int {
        // Refreshes dayBegin for currentBeginYear, then counts months from 1 up to monthBegin - 1
        // until one matches. For example, month 5 with monthBegin 12 returns 4, and month 12 runs
        // the whole loop and returns 11.
        var index = 0
        calBeginDays(currentBeginYear, month)
        for (i in 1..this.monthBegin - 1) {
            if (month == i) {
                break
            }
            index++
        }
        return index
    }

    /**
     * set Birthdayend year option
     */
    fun setEndYear(year: Int): Int {
        // Works the same way as setBeginYear, but compares against the current year and sets
        // monthEnd.
        var index = 0
        if (year != nowYear) {
            this.monthEnd = 12
        } else {
            this.monthEnd = nowMonth
        }

        val now = nowYear
        for (i in 1951..now - 1) {
            if (year == i) {
                break
            }
            index++
        }
        return index
    }

    /**
     * set Birthdayend month option
     */
    fun setEndMonth(month: Int): Int {
        // Refreshes dayEnd for currentEndYear, then returns the month index, which is capped at
        // monthEnd - 1.
        var index = 0
        calEndDays(currentEndYear, month)
        for (i in 1..this.monthEnd - 1) {
            if (month == i) {
                break
            }
            index++
        }
        return index
    }

    /**
     * Calculates the number of days per month
     */
    fun calBeginDays(year: Int, month: Int) {
        // Applies the Gregorian leap rule. A year is a leap year if it is divisible by 4 and not
        // by 100, or if it is divisible by 400. For example, 2000 is a leap year and 1900 is not,
        // so February gets 29 or 28 days.
        var isLeap = false
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            isLeap = true
        }
        // Every pass assigns the same value, which depends only on month and the leap flag. A
        // month outside 1 to 12 matches no branch and leaves dayBegin unchanged.
        for (i in 1..12) {
            //将闰月的天数，统计出来
            when (month) {
                1, 3, 5, 7, 8, 10, 12 -> this.dayBegin = 31
                4, 6, 9, 11 -> this.dayBegin = 30
                2 -> dayBegin = if (isLeap) {
                    29
                } else {
                    28
                }
            }

        }
    }

    /**
     * Calculates the number of days per month
     */
    fun calEndDays(year: Int, month: Int) {
        // Uses the same leap test as calBeginDays, but writes to dayEnd.
        var isLeap = false
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            isLeap = true
        }
        // The result depends only on month and isLeap. For example, month 4 gives 30 and month 2
        // of a leap year gives 29.
        for (i in 1..12) {
            //将闰月的天数，统计出来
            when (month) {
                1, 3, 5, 7, 8, 10, 12 -> this.dayEnd = 31
                4, 6, 9, 11 -> this.dayEnd = 30
                2 -> dayEnd = if (isLeap) {
                    29
                } else {
                    28
                }
            }

        }
    }


}
