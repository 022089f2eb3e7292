/*
 * Builds styled text: each span setter styles the text appended last.
 */
package com.zendador.framework.ezrsdk.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

class SpanUtils {
    private val builder = SpannableStringBuilder()
    /**
     * Where the text appended last begins; each span setter starts here.
     */
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        // Exclusive at both ends, so text appended later is not coloured.
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * The builder itself: appending afterwards changes the returned text.
     */
    fun create(): SpannableStringBuilder = builder
}
