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

// same JVM signature as the function above, hence its own JVM name
@JvmName("colorShapeDrawable")
fun Int.getShapeDrawable(radius: Float): GradientDrawable = getShapeDrawable(this, radius)

fun Int.getShapeDrawable(radius: Float, strokeWidth: Int, strokeColor: Int): GradientDrawable {
    val drawable = getShapeDrawable(this, radius)
    drawable.setStroke(strokeWidth, strokeColor)
    return drawable
}
