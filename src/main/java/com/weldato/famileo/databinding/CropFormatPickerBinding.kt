/*
 * Fills a ViewGroup supplied by the caller with the crop format picker's views: three outlined
 * buttons with legends, a separator and a full-page Material button. Its root is that parent
 * itself, so the parent must exist before inflate is called.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R
import com.weldato.ui.button.OutlinedButtonWithLegend

/** Binding of crop_format_picker.xml. */
class CropFormatPickerBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val portraitButton: OutlinedButtonWithLegend,
    @JvmField val landscapeButton: OutlinedButtonWithLegend,
    @JvmField val originalButton: OutlinedButtonWithLegend,
    @JvmField val fullPageSeparator: View,
    @JvmField val fullPageButton: MaterialButton
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CropFormatPickerBinding {
            // The two-argument inflate attaches the layout's views to parent at once and returns
            // parent, which is why bind is handed parent.
            inflater.inflate(R.layout.crop_format_picker, parent)
            return bind(parent)
        }

        /**
         * The group should hold no other views with these ids, because findViewById returns the
         * first match in its tree.
         */
        @JvmStatic
        fun bind(view: View): CropFormatPickerBinding = CropFormatPickerBinding(
            view as ViewGroup,
            view.findViewById(R.id.portraitButton),
            view.findViewById(R.id.landscapeButton),
            view.findViewById(R.id.originalButton),
            view.findViewById(R.id.fullPageSeparator),
            view.findViewById(R.id.fullPageButton)
        )
    }
}
