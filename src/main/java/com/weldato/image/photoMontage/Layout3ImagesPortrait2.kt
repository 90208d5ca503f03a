/*
 * Inflates a three-image portrait layout and composes one image with the first two bitmaps sharing
 * a top row and the third spanning a bottom row. Each input is first cropped by BitmapCropper to a
 * size taken from the inputs, so all cells line up. A 4-pixel gap separates the cells, with a
 * divider at its centre. Any exception, such as too few bitmaps, returns null.
 */
package com.weldato.image.photoMontage

import transform.BitmapCropper
import cropping.CropSize
import montage.BaseLayoutView
import montage.LayoutFormat
import com.weldato.famileo.R.layout as LayoutRes
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

class Layout3ImagesPortrait2(
    context: Context,
    attrs: AttributeSet?
) : BaseLayoutView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.layout3ImagesPortrait2, this)
    }

    override fun compose(bitmaps: List<Bitmap>): Bitmap? {
        return try {
            var bitmap1 = bitmaps[0]
            var bitmap2 = bitmaps[1]
            var bitmap3 = bitmaps[2]
            // Twice the narrower of the first two widths, plus the gap.
            val width = minOf(bitmap1.width, bitmap2.width) * 2 + 4
            val height = bitmaps.map { it.height }.min()
            // The output width is capped by the third bitmap's width. For widths of 500, 600 and
            // 900: width = 1004 and outputWidth = 900.
            val outputWidth = minOf(bitmap3.width, width)
            // Both rows use the shortest input height, plus the gap between them.
            val outputHeight = height * 2 + 4
            // Each top cell gets half of what is left after the gap: (900 - 4) / 2 = 448.
            val size = (outputWidth - 4) / 2
            // The first two images share the top row, the third one spans the bottom row
            val cropSize = CropSize(size, height)
            bitmap1 = BitmapCropper.crop(bitmap1, cropSize)
            bitmap2 = BitmapCropper.crop(bitmap2, cropSize)
            // The bottom image is cropped to the full output width and the shared row height.
            val bottomCropSize = CropSize(outputWidth, height)
            bitmap3 = BitmapCropper.crop(bitmap3, bottomCropSize)
            drawToBitmap(outputWidth, outputHeight) {
                it.drawBitmap(bitmap1)
                it.drawBitmap(bitmap2, x = cropSize.width + 4f)
                it.drawBitmap(
                    bitmap3,
                    y = height + 4f
                )
                drawHorizontalDivider(it, height + 2f, outputWidth)
                // The vertical divider only covers the top row, because its length is one row
                // height.
                drawVerticalDivider(it, cropSize.width + 2f, height)
            }
        } catch (exception: Exception) {
            null
        }
    }

    override val format: LayoutFormat
        get() = LayoutFormat.Format3ImagesPortrait2
}
