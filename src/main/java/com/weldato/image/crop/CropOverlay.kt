/*
 * Shades the parts of the view outside a stored frame rectangle and outlines that frame in white.
 * updateFrame copies the frame in and invalidates the view, and onDraw paints from that copy.
 */
package com.weldato.image.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** Darkens what lies outside the crop frame and outlines the frame. */
class CropOverlay(context: Context) : View(context) {
    private val frame = RectF()
    private val shade = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val outline = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    fun updateFrame(width: Int, height: Int, frame: RectF) {
        this.frame.set(frame)
        minimumWidth = width
        minimumHeight = height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // The bands above and below span the full width, while the side bands fill only between
        // frame.top and frame.bottom, so no area is shaded twice.
        canvas.drawRect(0f, 0f, w, frame.top, shade)
        canvas.drawRect(0f, frame.bottom, w, h, shade)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, shade)
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shade)
        canvas.drawRect(frame, outline)
    }
}
