/*
 * Form helpers for the subscription screens: reading field text, filling dropdowns and turning
 * backend dates into display strings.
 */
package extensions

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.components.textfield.TextInputLayoutCustom
import dates.DateFormatter
import dates.DateParser

fun TextInputLayout.inputText(): String = FormViewUtils.textOf(this)

/** Fills a dropdown with [values] and shows [selected] (a value or, for languages, a code). */
fun setupDropdown(input: AutoCompleteTextView, context: Context, values: List<String>, selected: String?) {
    input.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, values))
    // The text is set with filtering off, so the dropdown does not pop open. A selected value that
    // is not in the list leaves the field as it was.
    if (selected != null && selected in values) input.setText(selected, false)
}

fun setDropdownItems(input: AutoCompleteTextView, context: Context, data: List<String>) =
    input.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, data))

fun TextView.text(): String = text.toString()

val TextInputLayoutCustom.text: String get() = inputEditText.text.toString()

/**
 * Fills the string resource's format arguments from args.
 */
fun Context.resolve(id: Int, vararg args: Any): String = getString(id, *args)

/** A backend date ("yyyy-MM-dd") as the lists show it. */
fun formatDate(date: String): String = DateFormatter.fullDateFormat().format(DateParser.getInstance().parse(date))

fun String.toDisplayDate(): String = formatDate(this)

/**
 * Parses with DateParser, so any time after the date is dropped, then prints day/month/year with
 * slashes.
 */
fun String.toDDMMYYYY(): String = DateParser.getInstance().parse(this).let {
    java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(it)
}
