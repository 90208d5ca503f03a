/*
 * Fills an autocomplete field's dropdown with plain one-line items from the given strings.
 */
package extensions

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

fun AutoCompleteTextView.setDropdownItems(context: Context, data: List<String>) =
    setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, data))
