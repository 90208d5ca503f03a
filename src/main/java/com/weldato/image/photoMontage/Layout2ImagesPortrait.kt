/*
 * Inflates the two-image portrait layout and stacks two bitmaps, ordered by orderBitmaps, into one
 * image. A 4-pixel gap separates them, and a horizontal divider runs through the middle of that
 * gap.
 */
package com.weldato.image.photoMontage

import montage.BaseLayoutView
import montage.LayoutFormat
import com.weldato.famileo.R.layout as LayoutRes
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

class Layout2ImagesPortrait(
    context: Context,
    attrs: AttributeSet?
) : BaseLayoutView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout2ImagesPortrait, this)
    }

    override fun compose(bitmaps: List<Bitmap>): Bitmap? {
        return try {
            // The first two entries of orderBitmaps' result become top and bottom.
            val (top, bottom) = orderBitmaps(bitmaps).let { it[0] to it[1] }
            val outputWidth = top.width
            // Both the width and the height come from the top bitmap alone. A top bitmap 400
            // pixels high gives 400 * 2 + 4 = 804.
            val outputHeight = top.height * 2 + 4
            drawToBitmap(outputWidth, outputHeight) {
                it.drawBitmap(top)
                it.drawBitmap(bottom, y = top.height + 4f)
                // A divider at top.height + 2 falls in the middle of the gap, at 402 for a top
                // height of 400.
                drawHorizontalDivider(it, top.height + 2f, outputWidth)
            }
        } catch (exception: Exception) {
            null
        }
    }

    override val format: LayoutFormat
        get() = LayoutFormat.Format2ImagesPortrait
}
