/*
 * Binds the second step of the take-subscription flow, a LinearLayout form. It holds a Stepper, a
 * PadAddressInfoInputLayout address block, a gazette name field with an info icon, a gazette
 * language dropdown, a name-day RadioGroup with two options and its own info icon, and submit and
 * back buttons. The inflate overloads create the view tree, and bind resolves each child by id
 * once into typed locals before passing them to the private constructor. Unlike the first step,
 * this binding has no exit button field.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_take_subscription_step2.xml, written in the form of a generated one. */
class ActivityTakeSubscriptionStep2Binding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val stepper: com.weldato.famileo.components.Stepper,
    @JvmField val addressForm: com.weldato.famileo.components.PadAddressInfoInputLayout,
    @JvmField val gazetteNameLayout: com.weldato.famileo.components.textfield.TextInputLayoutCustom,
    @JvmField val gazetteNameInfoIcon: android.widget.ImageButton,
    @JvmField val gazetteLanguageLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val gazetteLanguageInput: android.widget.AutoCompleteTextView,
    @JvmField val nameDayDisplayRadioGroup: android.widget.RadioGroup,
    @JvmField val nameDayEnabled: android.widget.RadioButton,
    @JvmField val nameDayOptional: android.widget.RadioButton,
    @JvmField val nameDayInfoIcon: android.widget.ImageButton,
    @JvmField val submitButton: com.google.android.material.button.MaterialButton,
    @JvmField val backButton: com.google.android.material.button.MaterialButton
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTakeSubscriptionStep2Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTakeSubscriptionStep2Binding {
            val root = inflater.inflate(R.layout.activity_take_subscription_step2, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityTakeSubscriptionStep2Binding {
            // Casting up front means a wrong root type fails at once with ClassCastException
            // rather than partway through the lookups.
            val root = view as android.widget.LinearLayout
            val stepper: com.weldato.famileo.components.Stepper = root.findViewById(R.id.stepper)
            val addressForm: com.weldato.famileo.components.PadAddressInfoInputLayout = root.findViewById(R.id.addressForm)
            // Unlike the language field, only the wrapper is bound for the gazette name, and it is
            // typed as the custom TextInputLayoutCustom.
            val gazetteNameLayout: com.weldato.famileo.components.textfield.TextInputLayoutCustom = root.findViewById(R.id.gazetteNameLayout)
            // Both info icons are ImageButtons, so nothing in the types stops their ids from being
            // swapped between the two fields.
            val gazetteNameInfoIcon: android.widget.ImageButton = root.findViewById(R.id.gazetteNameInfoIcon)
            val gazetteLanguageLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.gazetteLanguageLayout)
            val gazetteLanguageInput: android.widget.AutoCompleteTextView = root.findViewById(R.id.gazetteLanguageInput)
            // The group and both of its RadioButtons are bound, so the checked option can be read
            // from the group or from each button.
            val nameDayDisplayRadioGroup: android.widget.RadioGroup = root.findViewById(R.id.nameDayDisplayRadioGroup)
            val nameDayEnabled: android.widget.RadioButton = root.findViewById(R.id.nameDayEnabled)
            val nameDayOptional: android.widget.RadioButton = root.findViewById(R.id.nameDayOptional)
            val nameDayInfoIcon: android.widget.ImageButton = root.findViewById(R.id.nameDayInfoIcon)
            val submitButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.submitButton)
            val backButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.backButton)
            // Positional call with twelve views after the root. The two ImageButtons, two
            // RadioButtons and two MaterialButtons share types, so their order must match the
            // constructor.
            return ActivityTakeSubscriptionStep2Binding(root, stepper, addressForm, gazetteNameLayout, gazetteNameInfoIcon, gazetteLanguageLayout, gazetteLanguageInput, nameDayDisplayRadioGroup, nameDayEnabled, nameDayOptional, nameDayInfoIcon, submitButton, backButton)
        }
    }
}
