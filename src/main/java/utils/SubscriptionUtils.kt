/*
 * Helpers for screens that take a subscription: they read its info from an intent's extras, set
 * and hide the soft keyboard, and read a text field's content.
 */
package utils

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputLayout
import extensions.parseRawModel
import takesubscription.TakeSubscriptionInfo

object IntentUtils {
    fun extras(intent: Intent): TakeSubscriptionInfo = intent.parseRawModel()
}

object KeyboardUtils {
    /** The keyboard resizes the screen rather than covering the form. */
    fun configure(activity: Activity) = activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    fun hide(activity: Activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Gives an empty string when the layout has no edit text or its text is null.
 */
fun TextInputLayout.text(): String = editText?.text?.toString().orEmpty()
