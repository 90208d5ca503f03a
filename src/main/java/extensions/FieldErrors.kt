/*
 * Sets and clears error marks on text input layouts and radio buttons, and wraps the dropdown
 * setup of a relationship field.
 */
package extensions

import android.content.Context
import android.widget.AutoCompleteTextView
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.R

/** Marks a form field as wrong; the screen lists the details elsewhere. */
fun TextInputLayout.showError(context: Context) {
    error = context.getString(R.string.base_field_error)
}

/**
 * Turning the error off as well removes the room the layout kept for the error text.
 */
fun TextInputLayout.hideError(context: Context) {
    error = null
    isErrorEnabled = false
}

object FormViewUtils {
    fun showError(layout: TextInputLayout, context: Context) = layout.showError(context)

    fun clearError(layout: TextInputLayout, context: Context) = layout.hideError(context)

    /**
     * Gives an empty string when the layout has no edit text or no text.
     */
    fun textOf(layout: TextInputLayout): String = layout.editText?.text?.toString().orEmpty()

    fun showRadioError(radio: RadioButton, context: Context) {
        radio.error = context.getString(R.string.base_field_error)
    }

    fun clearRadioError(radio: RadioButton, context: Context) {
        radio.error = null
    }

    /**
     * Delegates to setupDropdown, which selects a value only if it is in the list.
     */
    fun showRelationshipOptions(input: AutoCompleteTextView, context: Context, values: List<String>, selected: String?) =
        setupDropdown(input, context, values, selected)
}
