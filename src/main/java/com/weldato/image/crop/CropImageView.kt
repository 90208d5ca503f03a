package com.weldato.image.crop

import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.min

/**
 * The picture under the crop frame. It measures to the picture's own shape, fitted in the space
 * and never smaller than the frame, so that its bounds are the picture's bounds.
 */
internal class CropImageView(context: Context) : AppCompatImageView(context) {
    private val frame = RectF()

    fun setFrame(frame: RectF) {
        this.frame.set(frame)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val picture = drawable
        if (picture == null || picture.intrinsicWidth <= 0 || picture.intrinsicHeight <= 0) {
            return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        val w = picture.intrinsicWidth.toFloat()
        val h = picture.intrinsicHeight.toFloat()
        val fit = min(MeasureSpec.getSize(widthMeasureSpec) / w, MeasureSpec.getSize(heightMeasureSpec) / h)
        val scale = max(fit, max(frame.width() / w, frame.height() / h))
        setMeasuredDimension((w * scale).toInt(), (h * scale).toInt())
    }

    companion object {
        fun create(context: Context) = CropImageView(context).apply {
            scaleType = ScaleType.FIT_XY
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
    }
}
