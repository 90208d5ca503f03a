/*
 * Holds typed references to the views of the first activation step: the activation code field with
 * its wrapping layout, and the submit and back buttons. The one-argument inflate calls the
 * three-argument one, which inflates the layout and then calls bind. bind casts the root and looks
 * up each child by id once.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_activate_box_step1.xml, written in the form of a generated one. */
class ActivityActivateBoxStep1Binding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val activationCodeLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val activationCodeInput: com.google.android.material.textfield.TextInputEditText,
    @JvmField val buttonSubmit: com.google.android.material.button.MaterialButton,
    @JvmField val buttonBack: com.google.android.material.button.MaterialButton
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityActivateBoxStep1Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityActivateBoxStep1Binding {
            // Attachment is done by hand after inflating, so the parent can supply layout params
            // even when the view is not added to it.
            val root = inflater.inflate(R.layout.activity_activate_box_step1, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityActivateBoxStep1Binding {
            // A view that is not a LinearLayout, such as the root of another layout, makes this
            // throw ClassCastException.
            val root = view as android.widget.LinearLayout
            val activationCodeLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.activationCodeLayout)
            val activationCodeInput: com.google.android.material.textfield.TextInputEditText = root.findViewById(R.id.activationCodeInput)
            val buttonSubmit: com.google.android.material.button.MaterialButton = root.findViewById(R.id.buttonSubmit)
            val buttonBack: com.google.android.material.button.MaterialButton = root.findViewById(R.id.buttonBack)
            return ActivityActivateBoxStep1Binding(root, activationCodeLayout, activationCodeInput, buttonSubmit, buttonBack)
        }
    }
}
