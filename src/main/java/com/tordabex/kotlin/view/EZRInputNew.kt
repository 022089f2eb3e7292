/*
 * A titled, multi-line text field: a title above an EditText whose line counts the caller sets.
 */
package com.tordabex.kotlin.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Lays out a title TextView above an EditText, both made in code; attrs reach only the
 * LinearLayout and set nothing on the two children.
 */
class EZRInputNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleText = TextView(context)
    private val inputText = EditText(context)

    /**
     * The title is added first so it sits above the input, which spans the full width while its
     * height follows its content.
     */
    init {
        orientation = VERTICAL
        titleText.setTextColor(Color.parseColor("#1f262b"))
        // Top-start gravity keeps typed text at the first line when minLines makes the field
        // taller than its content.
        inputText.gravity = Gravity.TOP or Gravity.START
        inputText.setHintTextColor(Color.parseColor("#999999"))
        addView(titleText)
        addView(inputText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Arguments are max first, then min; e.g. setmaxminLines(5, 3) shows at least three lines and
     * grows to at most five.
     */
    fun setmaxminLines(max: Int, min: Int) {
        inputText.maxLines = max
        inputText.minLines = min
    }

    fun setTitText(text: String) {
        titleText.text = text
    }

    fun setHint(text: String) {
        inputText.hint = text
    }

    /**
     * Returns the current input as a String, empty when nothing was typed.
     */
    fun getText(): String {
        return inputText.text.toString()
    }
}
