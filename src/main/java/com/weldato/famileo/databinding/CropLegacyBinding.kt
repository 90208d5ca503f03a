/*
 * Binds the crop screen layout: a CropLayout, left and right rotation buttons, a validation
 * button, a bottom layout and a nested set of orientation buttons. bind resolves each child by id.
 * It builds the orientation buttons' own binding from the view found under orientationButtons, so
 * those three buttons are reached through that nested binding.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R
import com.weldato.image.crop.CropLayout

/** Binding of crop_legacy.xml. */
class CropLegacyBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField internal val cropView: CropLayout,
    @JvmField val rotationLeftButton: MaterialButton,
    @JvmField val rotationRightButton: MaterialButton,
    @JvmField val validationButton: MaterialButton,
    @JvmField val bottomLayout: LinearLayout,
    @JvmField val orientationButtons: CropOrientationButtonsBinding
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CropLegacyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CropLegacyBinding {
            // Never attaches during inflation, so root is the LinearLayout from crop_legacy rather
            // than the parent.
            val root = inflater.inflate(R.layout.crop_legacy, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * CropOrientationButtonsBinding.bind casts the view with id orientationButtons to
         * LinearLayout, so that view must be one. cropView is internal, so it is visible only
         * within this module.
         */
        @JvmStatic
        fun bind(view: View): CropLegacyBinding = CropLegacyBinding(
            view as LinearLayout,
            view.findViewById(R.id.cropView),
            view.findViewById(R.id.rotationLeftButton),
            view.findViewById(R.id.rotationRightButton),
            view.findViewById(R.id.validationButton),
            view.findViewById(R.id.bottomLayout),
            CropOrientationButtonsBinding.bind(view.findViewById(R.id.orientationButtons))
        )
    }
}
