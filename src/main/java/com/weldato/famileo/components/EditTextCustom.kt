/*
 * Edit text whose filter array holds only SurrogateCharInputFilter; the assignment replaces any
 * filters set before it, including ones from XML.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.weldato.famileo.utils.SurrogateCharInputFilter

class EditTextCustom(context: Context, attributeSet: AttributeSet) : AppCompatEditText(context, attributeSet) {

    init {
        filters = arrayOf(SurrogateCharInputFilter())
    }
}
