/*
 * Inflates the label-value-with-help layout into a caller's ViewGroup and binds its text view and
 * help image button, with that ViewGroup as root.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.label_value_text_view_with_help. */
class LabelValueTextViewWithHelpBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val textView: TextView,
    @JvmField val helpButton: ImageButton
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LabelValueTextViewWithHelpBinding {
            // This attaches the views to parent right away and returns parent, so the binding
            // wraps parent rather than a new root.
            inflater.inflate(R.layout.label_value_text_view_with_help, parent)
            return bind(parent)
        }

        /**
         * Any ViewGroup works as root, provided the two ids resolve beneath it and nothing else in
         * it shares them.
         */
        @JvmStatic
        fun bind(view: View): LabelValueTextViewWithHelpBinding = LabelValueTextViewWithHelpBinding(
            view as ViewGroup,
            view.findViewById(R.id.textView),
            view.findViewById(R.id.helpButton)
        )
    }
}
