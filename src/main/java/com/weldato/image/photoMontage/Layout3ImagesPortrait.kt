/*
 * Inflates the three-image portrait layout and stacks three bitmaps, ordered by orderBitmaps, from
 * top to bottom. The output width and every row height come from the top bitmap. The rows are
 * separated by 4-pixel gaps, each with a horizontal divider at its centre. Any exception returns
 * null.
 */
package com.weldato.image.photoMontage

import montage.BaseLayoutView
import montage.LayoutFormat
import com.weldato.famileo.R.layout as LayoutRes
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

class Layout3ImagesPortrait(
    context: Context,
    attrs: AttributeSet?
) : BaseLayoutView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout3ImagesPortrait, this)
    }

    override fun compose(bitmaps: List<Bitmap>): Bitmap? {
        return try {
            val (top, middle, bottom) = orderBitmaps(bitmaps).let {
                Triple(it[0], it[1], it[2])
            }
            val width = top.width
            val height = top.height
            // Three rows plus two gaps: a height of 300 gives 908.
            val innerHeight = height * 3 + 8
            drawToBitmap(width, innerHeight) {
                it.drawBitmap(top)
                it.drawBitmap(middle, y = height + 4f)
                // The bottom row starts after two rows and two gaps, at 608 for a height of 300.
                it.drawBitmap(bottom, y = height.times(2) + 8f)
                drawHorizontalDivider(it, height + 2f, width)
                // h + 4 + (h + 2) = 2h + 6, the middle of the second gap, which spans 2h + 4 to 2h
                // + 8. For h = 300 that is 606.
                drawHorizontalDivider(it, height + 4 + (height + 2f), width)
            }
        } catch (exception: Exception) {
            null
        }
    }

    override val format: LayoutFormat
        get() = LayoutFormat.Format3ImagesPortrait
}
