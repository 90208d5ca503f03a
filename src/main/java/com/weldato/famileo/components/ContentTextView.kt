package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text block whose callers set its whole text with [setContent]. */
class ContentTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setContent(content: String) {
        text = content
    }
}
