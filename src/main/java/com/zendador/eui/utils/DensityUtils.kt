/*
 * dp to pixels.
 */
package com.zendador.eui.utils

import android.content.Context
import com.zendador.eui.modules.utils.dip2px

/**
 * Hands off to dip2px, so the result stays unrounded.
 */
fun Context.dp2px(dp: Float): Float = dip2px(dp)
