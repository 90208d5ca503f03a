/*
 * Helpers for form screens: closing the keyboard, shaking a field that holds an error, and
 * returning an OK result.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager

/** Takes the focus off the screen's field and closes the keyboard. */
fun clearFocus(activity: Activity) {
    // With no focused view there is nothing to clear, and the keyboard is left as it is.
    val view = activity.currentFocus ?: return
    view.clearFocus()
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Shakes a field that holds an error. */
fun View.showErrorAnimation(context: Context) {
    // The view moves up to 8 dp either way, in three back-and-forth cycles over 400 ms.
    val offset = 8 * context.resources.displayMetrics.density
    startAnimation(TranslateAnimation(0f, offset, 0f, 0f).apply {
        duration = 400
        interpolator = CycleInterpolator(3f)
    })
}

fun Activity.setResultAndFinish(data: Intent) {
    setResult(Activity.RESULT_OK, data)
    finish()
}
