/*
 * Holds typed references to the password change form. It inflates activity_edit_password with a
 * ScrollView root and, in bind, looks up the form, its description, and the current, new and
 * confirm password fields once, along with the layouts that wrap the new and confirm fields. The
 * new password field is typed as the app's own InputEditText, while the others are
 * TextInputEditText.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.R
import com.weldato.famileo.components.InputEditText

/** Binding of activity_edit_password.xml. */
class ActivityEditPasswordBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val form: LinearLayout,
    @JvmField val descriptionText: TextView,
    @JvmField val currentPasswordInput: TextInputEditText,
    @JvmField val newPasswordLayout: TextInputLayout,
    @JvmField val newPasswordInput: InputEditText,
    @JvmField val confirmPasswordLayout: TextInputLayout,
    @JvmField val confirmPasswordInput: TextInputEditText
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityEditPasswordBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityEditPasswordBinding {
            // Inflated unattached so the view is added to the parent only when attachToParent is
            // true.
            val root = inflater.inflate(R.layout.activity_edit_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityEditPasswordBinding = ActivityEditPasswordBinding(
            view as ScrollView,
            view.findViewById(R.id.form),
            view.findViewById(R.id.descriptionText),
            view.findViewById(R.id.currentPasswordInput),
            view.findViewById(R.id.newPasswordLayout),
            view.findViewById(R.id.newPasswordInput),
            view.findViewById(R.id.confirmPasswordLayout),
            view.findViewById(R.id.confirmPasswordInput)
        )
    }
}
