/*
 * Inflates the three-image landscape layout and composes three bitmaps left to right into one
 * image. Each pair is separated by a 4-pixel gap with a vertical divider at its centre. The output
 * height is the height of the shortest input. Any exception, including an index error when fewer
 * than three bitmaps are given, returns null.
 */
package com.weldato.image.photoMontage

import montage.BaseLayoutView
import montage.LayoutFormat
import com.weldato.famileo.R.layout as LayoutRes
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

class Layout3ImagesLandscape(
    context: Context,
    attrs: AttributeSet?
) : BaseLayoutView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout3ImagesLandscape, this)
    }

    override fun compose(bitmaps: List<Bitmap>): Bitmap? {
        return try {
            val bitmap1 = bitmaps[0]
            val bitmap2 = bitmaps[1]
            val bitmap3 = bitmaps[2]
            // All three widths plus two gaps: widths of 200, 300 and 250 give 758.
            val width = bitmap1.width + bitmap2.width + bitmap3.width + 8
            // Height is limited by the shortest of all given bitmaps
            val height = bitmaps.map { it.height }.min()
            drawToBitmap(width, height) {
                it.drawBitmap(bitmap1)
                it.drawBitmap(bitmap2, x = bitmap1.width + 4f)
                it.drawBitmap(
                    bitmap3,
                    x = bitmap1.width + bitmap2.width + 8f
                )
                // The dividers sit 2 pixels into each gap: at 202, and at 200 + 300 + 6 = 506.
                drawVerticalDivider(it, bitmap1.width + 2f, height)
                drawVerticalDivider(
                    it,
                    bitmap1.width + bitmap2.width + 6f,
                    height
                )
            }
        } catch (exception: Exception) {
            null
        }
    }

    override val format: LayoutFormat
        get() = LayoutFormat.Format3ImagesLandscape
}
