/*
 * Holds typed references to the views of the subscription step-3 layout: a RecyclerView of
 * formulas, a group showing the selected formula's name, a date field with its picker button, and
 * info, validation and cancel buttons. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks each child up once by id and passes them all to the private
 * constructor, so a binding can only be obtained through these factories. The fields are final, so
 * they keep the views found at bind time.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_take_subscription_step3.xml, written in the form of a generated one. */
class ActivityTakeSubscriptionStep3Binding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val content: android.widget.LinearLayout,
    @JvmField val formulaList: androidx.recyclerview.widget.RecyclerView,
    @JvmField val selectedFormulaGroup: android.widget.LinearLayout,
    @JvmField val selectedFormulaName: android.widget.TextView,
    @JvmField val dateLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val dateInput: android.widget.AutoCompleteTextView,
    @JvmField val infoButton: com.google.android.material.button.MaterialButton,
    @JvmField val validationButton: com.google.android.material.button.MaterialButton,
    @JvmField val cancelButton: com.google.android.material.button.MaterialButton,
    @JvmField val datePickerButton: com.google.android.material.button.MaterialButton
) : ViewBinding {
    /**
     * Narrows the ViewBinding root to LinearLayout; it is the same view that bind cast and stored.
     */
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        /**
         * Shorthand for inflating with no parent and no attachment, so the root gets no layout
         * params from a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTakeSubscriptionStep3Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTakeSubscriptionStep3Binding {
            // The parent is passed so the inflater can build layout params that fit it. Attachment
            // is held back, because inflating with attach set would return the parent instead of
            // this layout's root.
            val root = inflater.inflate(R.layout.activity_take_subscription_step3, parent, false)
            // If attachToParent is true but parent is null, the safe call skips addView and the
            // root comes back unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityTakeSubscriptionStep3Binding {
            // The layout's root must be a LinearLayout; any other root type throws
            // ClassCastException here, before any lookup.
            val root = view as android.widget.LinearLayout
            val content: android.widget.LinearLayout = root.findViewById(R.id.content)
            val formulaList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.formulaList)
            val selectedFormulaGroup: android.widget.LinearLayout = root.findViewById(R.id.selectedFormulaGroup)
            val selectedFormulaName: android.widget.TextView = root.findViewById(R.id.selectedFormulaName)
            val dateLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.dateLayout)
            val dateInput: android.widget.AutoCompleteTextView = root.findViewById(R.id.dateInput)
            val infoButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.infoButton)
            val validationButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.validationButton)
            val cancelButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.cancelButton)
            val datePickerButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.datePickerButton)
            return ActivityTakeSubscriptionStep3Binding(root, content, formulaList, selectedFormulaGroup, selectedFormulaName, dateLayout, dateInput, infoButton, validationButton, cancelButton, datePickerButton)
        }
    }
}
