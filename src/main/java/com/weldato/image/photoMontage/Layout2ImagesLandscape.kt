/*
 * Inflates the two-image landscape layout and composes two bitmaps side by side into one image.
 * The images sit left and right with a 4-pixel gap, and a vertical divider runs through the middle
 * of that gap.
 */
package com.weldato.image.photoMontage

import montage.BaseLayoutView
import montage.LayoutFormat
import com.weldato.famileo.R.layout as LayoutRes
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

class Layout2ImagesLandscape(
    context: Context,
    attrs: AttributeSet?
) : BaseLayoutView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout2ImagesLandscape, this)
    }

    override fun compose(bitmaps: List<Bitmap>): Bitmap? {
        // Any exception, such as an index error when fewer than two bitmaps are given, makes
        // compose return null.
        return try {
            val bitmap1 = bitmaps[0]
            val bitmap2 = bitmaps[1]
            // Both widths plus the gap: widths of 300 and 200 give 300 + 4 + 200 = 504.
            val outputWidth = bitmap1.width + bitmap2.width + 4
            // The taller bitmap is cut to the height of the shorter one.
            val minHeight = minOf(bitmap1.height, bitmap2.height)
            drawToBitmap(outputWidth, minHeight) {
                it.drawBitmap(bitmap1)
                it.drawBitmap(bitmap2, x = bitmap1.width + 4f)
                // The divider sits at x = width1 + 2, the centre of the gap, so at 302 in the
                // example above.
                drawVerticalDivider(it, bitmap1.width + 2f, minHeight)
            }
        } catch (exception: Exception) {
            null
        }
    }

    override val format: LayoutFormat
        get() = LayoutFormat.Format2ImagesLandscape
}
