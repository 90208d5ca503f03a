package cropping

import android.graphics.Rect
import kotlin.math.min

/** The framed part of a bitmap: its top-left corner and its size, in bitmap pixels. */
data class CropInfo(val left: Int, val top: Int, val size: CropSize) {
    fun scaled(scale: Float) = CropInfo((left * scale).px(), (top * scale).px(), size.scaled(scale))

    /** The part as a rectangle held inside a bitmap of [bounds]. */
    fun toRect(bounds: CropSize): Rect {
        val l = left.coerceIn(0, bounds.width - 1)
        val t = top.coerceIn(0, bounds.height - 1)
        return Rect(l, t, min(bounds.width, l + size.width), min(bounds.height, t + size.height))
    }
}
