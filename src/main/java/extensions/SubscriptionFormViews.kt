package extensions

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.showError(context: Context) = FormViewUtils.showError(this, context)

fun AutoCompleteTextView.setDropdownItems(context: Context, data: List<String>) =
    setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, data))
