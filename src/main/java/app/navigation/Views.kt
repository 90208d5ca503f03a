/*
 * View extensions for reading EditText input, choosing a document icon, detecting horizontal
 * swipes, toggling pull-to-refresh and underlining text. The swipe detector keeps the touch-down x
 * in a local captured by its listener and compares it with the touch-up x.
 */
package app.navigation

import android.content.Context
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldato.famileo.R

val EditText.content: String
    get() = this.text.toString().trim()

/**
 * Only an empty field gives null, and whitespace is kept untrimmed, unlike content.
 */
fun EditText.getStringNullable(): String? =
    if (this.text.toString().isEmpty()) null else this.text.toString()

fun Button.setDocumentButtonDrawable(context: Context, file: String) {
    // The .pdf check is case sensitive.
    setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, if (file.endsWith(".pdf")) R.drawable.ic_pdf_orange else R.drawable.icon_file), null, null, null)
}

fun View.setOnSwipeListener(onSwipeListener: SwipeListener) {
    var downX = 0f
    var upX = 0f
    setOnTouchListener(object:View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean  {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                }
                MotionEvent.ACTION_UP -> {
                    upX = event.x
                    val deltaX = downX - upX
                    // A swipe needs more than 100 pixels of travel; down at 300 and up at 150
                    // gives 150, a left swipe.
                    if (Math.abs(deltaX) > 100) {
                        if (deltaX > 0) {
                            onSwipeListener.onSwipeLeft()
                        }
                        else {
                            onSwipeListener.onSwipeRight()
                        }
                    }
                }
            }
            // Consuming every event keeps ACTION_UP coming to this listener.
            return true
        }

    })
}

fun SwipeRefreshLayout.setSwipeEnabled(isEnabled: Boolean) {
    if (isEnabled) {
        setDistanceToTriggerSync(-1)
    }
    else {
        // A very large distance keeps the pull from ever triggering a refresh in practice.
        setDistanceToTriggerSync(999999)
    }
}

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
