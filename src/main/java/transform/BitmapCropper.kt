package transform

import android.graphics.Bitmap
import bitmaps.scale
import bitmaps.size
import cropping.CropSize
import kotlin.math.max
import kotlin.math.min

/** Crops without a frame: the whole picture, or its centre brought to a size. */
class BitmapCropper {
    fun crop(bitmap: Bitmap): Bitmap = BitmapCropper.crop(bitmap, bitmap.size)

    companion object {
        /** Scales [bitmap] to cover [size], then keeps the centre part of that size. */
        fun crop(bitmap: Bitmap, size: CropSize): Bitmap {
            val scaled = bitmap.scale(max(size.width / bitmap.width.toFloat(), size.height / bitmap.height.toFloat()))
            val width = min(size.width, scaled.width)
            val height = min(size.height, scaled.height)
            return Bitmap.createBitmap(scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height)
        }
    }
}
