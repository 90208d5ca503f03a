/*
 * Binds the report confirmation screen, all under a LinearLayout root: a title, a ContentTextView
 * message, a confirm control built as a FrameLayout with its own label TextView, and a cancel
 * Button. The label is bound apart from the FrameLayout, so the confirm text is changed through
 * primaryButtonText rather than through confirmButton.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R
import com.weldato.famileo.components.ContentTextView

/** Binding of activity_report_confirmation.xml. */
class ActivityReportConfirmationBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val messageView: ContentTextView,
    @JvmField val confirmButton: FrameLayout,
    @JvmField val primaryButtonText: TextView,
    @JvmField val cancelButton: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityReportConfirmationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityReportConfirmationBinding {
            // Inflated detached, so the parent contributes only layout params. Whether the root is
            // added depends on attachToParent in the next line.
            val root = inflater.inflate(R.layout.activity_report_confirmation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View): ActivityReportConfirmationBinding = ActivityReportConfirmationBinding(
            view as LinearLayout,
            view.findViewById(R.id.titleText),
            view.findViewById(R.id.messageView),
            view.findViewById(R.id.confirmButton),
            view.findViewById(R.id.primaryButtonText),
            view.findViewById(R.id.cancelButton)
        )
    }
}
