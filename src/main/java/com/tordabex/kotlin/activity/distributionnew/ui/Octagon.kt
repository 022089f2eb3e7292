/*
 * Draws a filled white, anti-aliased octagon inside a square whose side is the constructor's size
 * in pixels, not the measured view size. onDraw traces the eight corners clockwise from the left
 * edge. It cuts each square corner along a diagonal of about a sixth of the side, then fills the
 * closed path.
 */
package com.tordabex.kotlin.activity.distributionnew.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

class Octagon(context: Context,size :Int): View(context) {
    private var mContext: Context? =null
    var mSize: Int =0

    private val paint = Paint()
    private val path = Path()

    init {
        mContext = context
        mSize = size
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.TRANSPARENT)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        paint.color = Color.WHITE

        // Corner cut length and the opposite edge coordinate of the octagon
        var inset =Math.ceil(mSize/6.0).toFloat()
        var floorInset =Math.floor(mSize/6.0)
        // For mSize 100, inset is ceil(16.67) = 17 and floorInset is 16, which gives farEdge 84.
        var farEdge =(mSize-floorInset).toFloat()

        path.moveTo(0F,inset)
        path.lineTo(inset,0F)
        path.lineTo(farEdge,0F)
        path.lineTo(mSize.toFloat(),inset)
        path.lineTo(mSize.toFloat(),farEdge)
        path.lineTo(farEdge,mSize.toFloat())
        path.lineTo(inset,mSize.toFloat())
        path.lineTo(0F,farEdge)
        path.close()

        canvas.drawPath(path,paint)
    }
}
