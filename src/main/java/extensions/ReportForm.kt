package extensions

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import extras.ExtraKey

/** Offers [items] as the field's list. */
fun AutoCompleteTextView.changeList(context: Context, items: List<String>) {
    setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items))
}

/** The field's text, empty when it has none. */
val EditText.textOrEmpty: String
    get() = text?.toString().orEmpty()

fun String.textWithBullet(): String = "\u2022 $this"

/** Marks the started screen's message as the one for a report (a profile report). */
fun Intent.withMessage(isReport: Boolean): Intent = putExtra(ExtraKey.GenericBoolean.key, isReport)
