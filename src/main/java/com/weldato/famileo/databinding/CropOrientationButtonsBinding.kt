/*
 * Binds a row of portrait, landscape and original buttons under a LinearLayout root. It can be
 * inflated on its own or bound to a view that is already inflated, as CropLegacyBinding does with
 * its orientationButtons view.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R

/** Binding of crop_orientation_buttons.xml. */
class CropOrientationButtonsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val portraitButton: MaterialButton,
    @JvmField val landscapeButton: MaterialButton,
    @JvmField val originalButton: MaterialButton
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CropOrientationButtonsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CropOrientationButtonsBinding {
            // parent supplies layout params, but attaching is left to the addView below, so the
            // binding's root is always this layout's root.
            val root = inflater.inflate(R.layout.crop_orientation_buttons, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Requires the given view to be a LinearLayout with the three button ids somewhere beneath
         * it; otherwise the cast throws.
         */
        @JvmStatic
        fun bind(view: View): CropOrientationButtonsBinding = CropOrientationButtonsBinding(
            view as LinearLayout,
            view.findViewById(R.id.portraitButton),
            view.findViewById(R.id.landscapeButton),
            view.findViewById(R.id.originalButton)
        )
    }
}
