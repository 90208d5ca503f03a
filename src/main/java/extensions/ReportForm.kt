package extensions

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.R
import extras.ExtraKey

/** Offers [items] as the field's list. */
fun AutoCompleteTextView.changeList(context: Context, items: List<String>) {
    setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items))
}

/** The field's text, empty when it has none. */
val EditText.orNull: String
    get() = text?.toString().orEmpty()

fun TextInputLayout.showTextInputLayoutError(context: Context) {
    error = context.getString(R.string.form_field_error)
}

fun TextInputLayout.clearTextInputLayoutErrorWithMessage(context: Context) {
    error = null
    isErrorEnabled = false
}

fun String.textWithBullet(): String = "\u2022 $this"

/** Marks the started screen's message as the one for a report (a profile report). */
fun Intent.withMessage(isReport: Boolean): Intent = putExtra(ExtraKey.GenericBoolean.key, isReport)
