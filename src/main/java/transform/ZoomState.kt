package transform

import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Zoom and position of the picture under the crop frame, kept on the view's scale and translation.
 * The scale stays between 1 and [maxScale], and the picture always covers [frame].
 */
class ZoomState private constructor(
    private val view: View,
    private val frame: RectF,
    private val maxScale: Float,
    private val listener: Listener,
) : View.OnTouchListener {

    interface Listener {
        fun onChanged()
    }

    private val scaleDetector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor)
            return true
        }
    })
    private var lastX = Float.NaN
    private var lastY = Float.NaN

    fun zoomBy(factor: Float) {
        val scale = (view.scaleX * factor).coerceIn(1f, maxScale)
        view.scaleX = scale
        view.scaleY = scale
        moveBy(0f, 0f)
    }

    fun moveBy(dx: Float, dy: Float) {
        view.translationX = clamp(view.translationX + dx, (view.left + view.right) / 2f, view.width * view.scaleX / 2, frame.left, frame.right)
        view.translationY = clamp(view.translationY + dy, (view.top + view.bottom) / 2f, view.height * view.scaleY / 2, frame.top, frame.bottom)
        listener.onChanged()
    }

    /** The translation on one axis that keeps the frame's [start]..[end] inside the picture. */
    private fun clamp(translation: Float, center: Float, halfSize: Float, start: Float, end: Float): Float {
        val low = end - halfSize - center
        val high = start + halfSize - center
        return if (low > high) (start + end) / 2 - center else translation.coerceIn(low, high)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (!lastX.isNaN() && event.pointerCount == 1 && !scaleDetector.isInProgress) {
                    moveBy(event.x - lastX, event.y - lastY)
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            else -> lastX = Float.NaN
        }
        return true
    }

    companion object {
        /** With [reset] the picture goes back to its fitted place and size. */
        fun create(view: View, frame: RectF, maxScale: Float, reset: Boolean, listener: Listener): ZoomState {
            if (reset) {
                view.scaleX = 1f
                view.scaleY = 1f
                view.translationX = 0f
                view.translationY = 0f
            }
            return ZoomState(view, frame, maxScale, listener)
        }
    }
}
