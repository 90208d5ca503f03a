/*
 * Holds typed references to the views of the second activation step: a summary text, a date field
 * inside its TextInputLayout, and the continue and back buttons. Each inflate overload ends in
 * bind, which casts the root to LinearLayout and looks up each child by id once, so screens reach
 * the views through these fields.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_activate_box_step2.xml, written in the form of a generated one. */
class ActivityActivateBoxStep2Binding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val summary: android.widget.TextView,
    @JvmField val dateLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val dateInput: android.widget.AutoCompleteTextView,
    @JvmField val buttonContinue: com.google.android.material.button.MaterialButton,
    @JvmField val buttonBack: com.google.android.material.button.MaterialButton
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityActivateBoxStep2Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityActivateBoxStep2Binding {
            // The parent is passed only for layout params; the view is added to it below, and only
            // when attachToParent is true.
            val root = inflater.inflate(R.layout.activity_activate_box_step2, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityActivateBoxStep2Binding {
            val root = view as android.widget.LinearLayout
            val summary: android.widget.TextView = root.findViewById(R.id.summary)
            val dateLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.dateLayout)
            // The result is cast to AutoCompleteTextView, so a view of another class under this id
            // makes bind throw ClassCastException.
            val dateInput: android.widget.AutoCompleteTextView = root.findViewById(R.id.dateInput)
            val buttonContinue: com.google.android.material.button.MaterialButton = root.findViewById(R.id.buttonContinue)
            val buttonBack: com.google.android.material.button.MaterialButton = root.findViewById(R.id.buttonBack)
            return ActivityActivateBoxStep2Binding(root, summary, dateLayout, dateInput, buttonContinue, buttonBack)
        }
    }
}
