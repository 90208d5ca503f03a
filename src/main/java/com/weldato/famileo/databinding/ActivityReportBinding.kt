/*
 * Gathers the report form's views on a ScrollView root: a description title, a reason dropdown
 * inside its TextInputLayout, two cause checkboxes under a label, a comment field with its layout,
 * and submit and support buttons. Each text input is exposed twice, as the Material
 * TextInputLayout wrapper that carries hints and error text and as the inner view that holds the
 * typed text, so callers can reach both.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.R

/** Binding of activity_report.xml. */
class ActivityReportBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val tvDescTitle: TextView,
    @JvmField val reasonLayout: TextInputLayout,
    @JvmField val reasonInput: MaterialAutoCompleteTextView,
    @JvmField val causeLabel: TextView,
    @JvmField val causeText: CheckBox,
    @JvmField val causeImage: CheckBox,
    @JvmField val commentLayout: TextInputLayout,
    @JvmField val comment: TextInputEditText,
    @JvmField val btnSubmit: Button,
    @JvmField val btnSupport: Button
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        /**
         * Same as calling the full overload with a null parent and no attachment.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityReportBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityReportBinding {
            val root = inflater.inflate(R.layout.activity_report, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Lookups run in constructor order under the cast root. The two CheckBoxes and the two
         * TextInputLayouts share a type, so each id must stay paired with the right parameter.
         */
        @JvmStatic
        fun bind(view: View): ActivityReportBinding = ActivityReportBinding(
            view as ScrollView,
            view.findViewById(R.id.tvDescTitle),
            view.findViewById(R.id.reasonLayout),
            view.findViewById(R.id.reasonInput),
            view.findViewById(R.id.causeLabel),
            view.findViewById(R.id.causeText),
            view.findViewById(R.id.causeImage),
            view.findViewById(R.id.commentLayout),
            view.findViewById(R.id.comment),
            view.findViewById(R.id.btnSubmit),
            view.findViewById(R.id.btnSupport)
        )
    }
}
