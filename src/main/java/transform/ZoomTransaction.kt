package transform

import android.view.View

/** Hands the gestures on [touchView] (the overlay above the picture) to a new [ZoomState]. */
class ZoomTransaction(private val touchView: View, private val state: ZoomState) {
    fun commit() {
        touchView.setOnTouchListener(state)
    }
}
