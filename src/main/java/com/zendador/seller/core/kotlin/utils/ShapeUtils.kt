/*
 * Rounded, filled backgrounds built in code.
 */
package com.zendador.seller.core.kotlin.utils

import android.graphics.drawable.GradientDrawable

fun getShapeDrawable(color: Int, radius: Float): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.setColor(color)
    drawable.cornerRadius = radius
    return drawable
}
