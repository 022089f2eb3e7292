/*
 * Stand-in for the percent-support library's PercentLinearLayout (not served): a plain
 * LinearLayout; the app's layouts give it no percentage sizes.
 */
package com.zhy.android.percent.support

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class PercentLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
