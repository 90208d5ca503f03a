/*
 * Binds the first step of the take-subscription flow, a LinearLayout form. It holds a Stepper, a
 * ProfileImageBlock, first and last name fields, a gender RadioGroup with two buttons, a
 * DatePickerCustom birthday field, a relationship dropdown, and submit, back and exit buttons.
 * Text inputs are exposed in pairs, the TextInputLayout wrapper and the view inside it, so callers
 * can reach both. inflate builds the tree, and bind looks up each child once into typed locals,
 * then passes them positionally to the private constructor.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_take_subscription_step1.xml, written in the form of a generated one. */
class ActivityTakeSubscriptionStep1Binding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val stepper: com.weldato.famileo.components.Stepper,
    @JvmField val photoView: com.weldato.famileo.components.ProfileImageBlock,
    @JvmField val firstNameLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val firstNameInput: com.google.android.material.textfield.TextInputEditText,
    @JvmField val lastNameLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val lastNameInput: com.google.android.material.textfield.TextInputEditText,
    @JvmField val genderGroup: android.widget.RadioGroup,
    @JvmField val radioMan: android.widget.RadioButton,
    @JvmField val radioWoman: android.widget.RadioButton,
    @JvmField val birthdayLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val birthdayInput: com.weldato.famileo.components.DatePickerCustom,
    @JvmField val relationshipLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val relationshipInput: android.widget.AutoCompleteTextView,
    @JvmField val submitButton: com.google.android.material.button.MaterialButton,
    @JvmField val backButton: com.google.android.material.button.MaterialButton,
    @JvmField val exitButton: com.google.android.material.button.MaterialButton
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTakeSubscriptionStep1Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTakeSubscriptionStep1Binding {
            val root = inflater.inflate(R.layout.activity_take_subscription_step1, parent, false)
            // If attachToParent is true and the parent is null, nothing is added, yet the returned
            // binding is complete.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityTakeSubscriptionStep1Binding {
            // Single cast into a typed local. A view that is not a LinearLayout throws
            // ClassCastException before any lookup runs.
            val root = view as android.widget.LinearLayout
            val stepper: com.weldato.famileo.components.Stepper = root.findViewById(R.id.stepper)
            val photoView: com.weldato.famileo.components.ProfileImageBlock = root.findViewById(R.id.photoView)
            val firstNameLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.firstNameLayout)
            val firstNameInput: com.google.android.material.textfield.TextInputEditText = root.findViewById(R.id.firstNameInput)
            val lastNameLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.lastNameLayout)
            val lastNameInput: com.google.android.material.textfield.TextInputEditText = root.findViewById(R.id.lastNameInput)
            // The RadioGroup and both RadioButtons are bound separately, so callers can read the
            // checked id from the group or query each button directly.
            val genderGroup: android.widget.RadioGroup = root.findViewById(R.id.genderGroup)
            val radioMan: android.widget.RadioButton = root.findViewById(R.id.radioMan)
            val radioWoman: android.widget.RadioButton = root.findViewById(R.id.radioWoman)
            val birthdayLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.birthdayLayout)
            // birthdayInput is the custom DatePickerCustom rather than a TextInputEditText, while
            // its wrapper is still a standard TextInputLayout.
            val birthdayInput: com.weldato.famileo.components.DatePickerCustom = root.findViewById(R.id.birthdayInput)
            val relationshipLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.relationshipLayout)
            // Declared as the platform AutoCompleteTextView, so the layout may place any subclass
            // of it under this id.
            val relationshipInput: android.widget.AutoCompleteTextView = root.findViewById(R.id.relationshipInput)
            val submitButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.submitButton)
            val backButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.backButton)
            val exitButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.exitButton)
            // Sixteen views follow the root in constructor order. Four TextInputLayouts, two
            // TextInputEditTexts, two RadioButtons and three MaterialButtons share types, so
            // reordering them would still compile and bind the wrong view.
            return ActivityTakeSubscriptionStep1Binding(root, stepper, photoView, firstNameLayout, firstNameInput, lastNameLayout, lastNameInput, genderGroup, radioMan, radioWoman, birthdayLayout, birthdayInput, relationshipLayout, relationshipInput, submitButton, backButton, exitButton)
        }
    }
}
