/*
 * Builders that create an MPAndroidChart LineChart from the parent's context, apply the optional
 * init block, then add it to the parent.
 */
package com.tordabex.kotlin.activity.fans.view

import com.github.mikephil.charting.charts.LineChart
import org.jetbrains.anko.internals.AnkoInternals
import android.view.ViewManager

fun ViewManager.lineChart(): LineChart = lineChart{}
fun ViewManager.lineChart(init: LineChart.() -> Unit): LineChart{

    val view = LineChart(AnkoInternals.getContext(this))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
