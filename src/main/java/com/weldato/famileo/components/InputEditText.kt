/*
 * An edit text that keeps the surrogate-character filter in its filter list and can add a length
 * filter. The maxLength styled attribute, when present, becomes the initial limit. setMaxLength
 * replaces any length filter with a new one, and removeMaxLength drops the current one. Each
 * change reinstalls the whole list on the view.
 */
package com.weldato.famileo.components

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.weldato.famileo.utils.SurrogateCharInputFilter as InputTextFilter
import com.weldato.famileo.R.styleable as Styleables

open class InputEditText(context: Context, attributeSet: AttributeSet) : TextInputEditText(context, attributeSet) {
    private val filters: MutableList<InputFilter> = listOf<InputFilter>(InputTextFilter()).toMutableList()
    /**
     * Starts as a -1 limit that is not in the filter list, so removeMaxLength before any
     * setMaxLength removes nothing.
     */
    private var lengthFilter: InputFilter = InputFilter.LengthFilter(-1)

    init {
        setFilters(filters.toTypedArray())
        context.theme.obtainStyledAttributes(attributeSet, Styleables.InputEditText, 0, 0).apply {
            val maxLength = getInt(Styleables.InputEditText_maxLength, -1)
            recycle()

            if (maxLength != -1) {
                setMaxLength(maxLength)
            }
        }
    }

    private fun InputFilter.isLengthFilter(): Boolean {
        return this is InputFilter.LengthFilter
    }

    fun removeMaxLength() {
        filters.remove(lengthFilter)
        setFilters(filters.toTypedArray())
    }

    fun setMultiline() {
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        setMinLines(4)
    }

    fun setMaxLength(maxLength: Int) {
        // A value of -1 means no limit, and the filters are reapplied unchanged.
        if (maxLength != -1) {
            filters.removeAll { it.isLengthFilter() }
            lengthFilter = InputFilter.LengthFilter(maxLength)
            filters.add(lengthFilter)
        }
        setFilters(filters.toTypedArray())
    }
}
