package cropping

import kotlin.math.min
import kotlin.math.roundToInt

/** A size in pixels. */
data class CropSize(val width: Int, val height: Int) {
    fun aspectRatio(): Float = width.toFloat() / height

    /** Factor that fits this size inside [target]. */
    fun scaleTo(target: CropSize): Float = min(target.width.toFloat() / width, target.height.toFloat() / height)

    fun scaled(scale: Float) = CropSize((width * scale).px(), (height * scale).px())

    fun describe() = "${width}x$height"
}

/** Rounded pixels; a size that is not a number (from an empty bitmap) is 0. */
internal fun Float.px() = if (isNaN()) 0 else roundToInt()

