/*
 * Stand-in for MPAndroidChart's LineChart (the chart library is not served): a plain View, so the
 * app's lineChart DSL can build and add it. It draws no chart.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.view.View

class LineChart(context: Context) : View(context)
