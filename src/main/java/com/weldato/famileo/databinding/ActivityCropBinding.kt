/*
 * Holds typed references to the crop screen: the crop area, the format picker, two rotation
 * buttons and the validation button. inflate creates activity_crop and bind looks up each view by
 * id once on the LinearLayout root. cropView is internal, so it is reachable only from this
 * module.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R
import com.weldato.image.crop.CropFormatPicker
import com.weldato.image.crop.CropLayout

/** Binding of activity_crop.xml. */
class ActivityCropBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField internal val cropView: CropLayout,
    @JvmField val cropFormatPicker: CropFormatPicker,
    @JvmField val rotationLeftButton: MaterialButton,
    @JvmField val rotationRightButton: MaterialButton,
    @JvmField val validationButton: MaterialButton
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCropBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityCropBinding {
            // The parent, when given, supplies layout params, but attachment happens on the next
            // line and only on request.
            val root = inflater.inflate(R.layout.activity_crop, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityCropBinding = ActivityCropBinding(
            view as LinearLayout,
            view.findViewById(R.id.cropView),
            view.findViewById(R.id.cropFormatPicker),
            view.findViewById(R.id.rotationLeftButton),
            view.findViewById(R.id.rotationRightButton),
            view.findViewById(R.id.validationButton)
        )
    }
}
