/*
 * Text view that sets text selection up again each time it is attached to a window.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SelectableTextView : AppCompatTextView {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach, not only once after construction.
        isEnabled = false
        isEnabled = true
        setTextIsSelectable(true)
    }
}
