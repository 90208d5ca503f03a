/*
 * Gives typed access to the parts of text_input_layout_custom: a material TextInputLayout holding
 * an InputEditText, plus a counter and a helper text view. inflate adds these views straight into
 * the caller's parent and binds the parent. The parent is therefore the root and must be a
 * ViewGroup that keeps them.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.R
import com.weldato.famileo.components.InputEditText

/** Hand-written in the form of a generated ViewBinding for R.layout.text_input_layout_custom. */
class TextInputLayoutCustomBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val textInputLayout: TextInputLayout,
    @JvmField val inputEditText: InputEditText,
    @JvmField val counter: TextView,
    @JvmField val helperText: TextView
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TextInputLayoutCustomBinding {
            // With a non-null parent, this two-argument inflate attaches the views right away.
            inflater.inflate(R.layout.text_input_layout_custom, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(view: View): TextInputLayoutCustomBinding = TextInputLayoutCustomBinding(
            view as ViewGroup,
            view.findViewById(R.id.textInputLayout),
            view.findViewById(R.id.inputEditText),
            view.findViewById(R.id.counter),
            view.findViewById(R.id.helperText)
        )
    }
}
