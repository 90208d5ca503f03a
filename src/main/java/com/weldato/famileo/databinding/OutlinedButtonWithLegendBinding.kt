/*
 * Gives typed access to the button and label of outlined_button_with_legend. inflate adds the
 * layout's views into the caller's parent and binds that parent. The parent is therefore the root
 * and must be a ViewGroup that keeps these views.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.outlined_button_with_legend. */
class OutlinedButtonWithLegendBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val button: MaterialButton,
    @JvmField val label: TextView
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): OutlinedButtonWithLegendBinding {
            // Inflating with a non-null root attaches the new views to it at once.
            inflater.inflate(R.layout.outlined_button_with_legend, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(view: View): OutlinedButtonWithLegendBinding = OutlinedButtonWithLegendBinding(
            view as ViewGroup,
            view.findViewById(R.id.button),
            view.findViewById(R.id.label)
        )
    }
}
