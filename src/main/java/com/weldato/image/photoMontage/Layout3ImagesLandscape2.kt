/*
 * Inflates a three-image landscape layout and composes one image with the first two bitmaps
 * stacked in a left column and the third filling a right column. A vertical divider separates the
 * columns and a horizontal divider separates the two stacked images. Any exception, such as too
 * few bitmaps, returns null.
 */
package com.weldato.image.photoMontage

import montage.BaseLayoutView
import montage.LayoutFormat
import com.weldato.famileo.R.layout as LayoutRes
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

class Layout3ImagesLandscape2(
    context: Context,
    attrs: AttributeSet?
) : BaseLayoutView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout3ImagesLandscape2, this)
    }

    @Suppress("MagicNumber")
    override fun compose(bitmaps: List<Bitmap>): Bitmap? {
        return try {
            val bitmap1 = bitmaps[0]
            val bitmap2 = bitmaps[1]
            val bitmap3 = bitmaps[2]
            // The left column is as wide as the narrower of the first two bitmaps.
            val leftWidth = minOf(bitmap1.width, bitmap2.width)
            val width = leftWidth + bitmap3.width + 4
            // The height is the smaller of the stacked column and the right bitmap. Heights of
            // 300, 200 and 450 give min(504, 450) = 450.
            val height = minOf(bitmap1.height + bitmap2.height + 4, bitmap3.height)
            drawToBitmap(width, height) {
                it.drawBitmap(bitmap1)
                it.drawBitmap(bitmap2, y = bitmap1.height + 4f)
                // The right image starts after the left column and the 4-pixel gap.
                it.drawBitmap(bitmap3, x = leftWidth + 4f)
                drawVerticalDivider(it, leftWidth + 2f, height)
                // The horizontal divider sits midway in the vertical gap, at height1 + 2, and is
                // given the length leftWidth + 2.
                drawHorizontalDivider(it, bitmap1.height + 2f, leftWidth + 2)
            }
        } catch (exception: Exception) {
            null
        }
    }

    override val format: LayoutFormat
        get() = LayoutFormat.Format3ImagesLandscape2
}
