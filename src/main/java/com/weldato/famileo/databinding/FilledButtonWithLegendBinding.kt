/*
 * Adds the filled-button-with-legend views into a given ViewGroup and binds the button and legend
 * text found there; the parent itself becomes the binding's root.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.filled_button_with_legend. */
class FilledButtonWithLegendBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val button: MaterialButton,
    @JvmField val legendTextView: TextView
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FilledButtonWithLegendBinding {
            // Inflating with a parent and no attach flag adds the views to parent immediately and
            // returns parent, so bind must be handed parent.
            inflater.inflate(R.layout.filled_button_with_legend, parent)
            return bind(parent)
        }

        /**
         * Any ViewGroup is accepted as root; only the two ids need to resolve beneath it.
         */
        @JvmStatic
        fun bind(view: View): FilledButtonWithLegendBinding = FilledButtonWithLegendBinding(
            view as ViewGroup,
            view.findViewById(R.id.button),
            view.findViewById(R.id.legendTextView)
        )
    }
}
