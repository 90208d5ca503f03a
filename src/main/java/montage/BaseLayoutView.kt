package montage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.weldato.image.photoMontage.MontagePartView

/**
 * A montage layout: its parts on screen, and [compose], which draws the parts' pictures into one
 * image with a 4 px white divider between them.
 */
abstract class BaseLayoutView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract val format: LayoutFormat

    abstract fun compose(bitmaps: List<Bitmap>): Bitmap?

    private val dividerPaint = Paint().apply { color = Color.WHITE }

    /** The parts in the order of the layout file. */
    fun parts(): List<MontagePartView> = mutableListOf<MontagePartView>().also { collectParts(this, it) }

    private fun collectParts(view: View, into: MutableList<MontagePartView>) {
        if (view is MontagePartView) into.add(view)
        else if (view is ViewGroup) (0 until view.childCount).forEach { collectParts(view.getChildAt(it), into) }
    }

    /** The pictures of [parts] in reading order of the parts on screen: top to bottom, then left to right. */
    protected fun orderBitmaps(bitmaps: List<Bitmap>): List<Bitmap> =
        parts().zip(bitmaps).sortedWith(compareBy({ positionOf(it.first).top }, { positionOf(it.first).left })).map { it.second }

    private fun positionOf(part: View) = Rect().also {
        part.getDrawingRect(it)
        offsetDescendantRectToMyCoords(part, it)
    }

    protected fun drawToBitmap(width: Int, height: Int, draw: (Canvas) -> Unit): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            canvas.drawColor(Color.WHITE)
            draw(canvas)
        }

    protected fun Canvas.drawBitmap(bitmap: Bitmap, x: Float = 0f, y: Float = 0f) = drawBitmap(bitmap, x, y, null)

    protected fun drawVerticalDivider(canvas: Canvas, x: Float, height: Int) =
        canvas.drawRect(x - 2, 0f, x + 2, height.toFloat(), dividerPaint)

    protected fun drawHorizontalDivider(canvas: Canvas, y: Float, width: Int) =
        canvas.drawRect(0f, y - 2, width.toFloat(), y + 2, dividerPaint)
}
