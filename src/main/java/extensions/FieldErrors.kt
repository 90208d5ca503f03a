package extensions

import android.content.Context
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.R

/** Marks a form field as wrong; the screen lists the details elsewhere. */
fun TextInputLayout.showError(context: Context) {
    error = context.getString(R.string.base_field_error)
}

fun TextInputLayout.hideError(context: Context) {
    error = null
    isErrorEnabled = false
}

object FormViewUtils {
    fun showError(layout: TextInputLayout, context: Context) = layout.showError(context)

    fun clearError(layout: TextInputLayout, context: Context) = layout.hideError(context)
}
