/*
 * Bitmap helpers for cropping and scaling, plus a Glide transformation that caps the longer side
 * of a loaded picture.
 */
package bitmaps

import android.graphics.Bitmap
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import cropping.CropSize
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.roundToInt

val Bitmap.size: CropSize get() = CropSize(width, height)

/**
 * Each side is rounded and kept at least 1 pixel. For example, 100×10 at scale 0.01 becomes 1×1.
 */
fun Bitmap.scale(scale: Float): Bitmap =
    Bitmap.createScaledBitmap(this, max(1, (width * scale).roundToInt()), max(1, (height * scale).roundToInt()), true)

fun Bitmap.cropped(rect: Rect): Bitmap = Bitmap.createBitmap(this, rect.left, rect.top, rect.width(), rect.height())

/** Brings a loaded picture down so that its longer side is at most [maxSize] pixels. */
class MaxSizeTransformation(private val maxSize: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val longer = max(toTransform.width, toTransform.height)
        // A picture within the cap is returned untouched. With maxSize 1024, a 4000×3000 picture
        // is scaled by 0.256 to 1024×768.
        return if (longer <= maxSize) toTransform else toTransform.scale(maxSize.toFloat() / longer)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The cap is part of the cache key, so each size caches its own result.
        messageDigest.update("bitmaps.MaxSizeTransformation$maxSize".toByteArray())
    }

    // Equality and hash go by the cap alone, matching the cache key.
    override fun equals(other: Any?) = other is MaxSizeTransformation && other.maxSize == maxSize

    override fun hashCode() = maxSize
}
