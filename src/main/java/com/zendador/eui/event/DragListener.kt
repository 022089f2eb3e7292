/*
 * Lets the user drag a view within its parent, kept the given margins from each edge; a touch
 * that does not move it is a tap and calls onClick.
 */
package com.zendador.eui.event

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

@SuppressLint("ClickableViewAccessibility")
class DragListener(private val view: View, private val onClick: View.OnClickListener,
                   private val left: Float, private val top: Float, private val right: Float, private val bottom: Float) : View.OnTouchListener {
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    init {
        view.setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Screen coordinates, since the view moves under the finger and its own
                // coordinates would shift with it.
                downX = event.rawX
                downY = event.rawY
                // Each move sets the position from these values, not by adding steps.
                startX = view.x
                startY = view.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Once past the touch slop, it stays a drag until the next down.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true
                    val parent = view.parent as View
                    // A parent 1000 px wide, margins of 20 and a view 100 wide allow x from 20 to
                    // 880; max pins a view too wide for the space at left.
                    view.x = (startX + dx).coerceIn(left, Math.max(left, parent.width - right - view.width))
                    view.y = (startY + dy).coerceIn(top, Math.max(top, parent.height - bottom - view.height))
                }
            }
            // A cancelled touch, or one that was dragged, calls no onClick.
            MotionEvent.ACTION_UP -> if (!dragging) onClick.onClick(view)
        }
        return true
    }
}
