/*
 * Binds the expandable text layout: a full text view, an ellipsized text view, an expand control
 * in its own ConstraintLayout with its label, and a constraint Group. bind finds each by id under
 * the root, which must be a ConstraintLayout.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.expandable_text_view. */
class ExpandableTextViewBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val textViewFull: TextView,
    @JvmField val textViewEllipsized: TextView,
    @JvmField val textViewExpandLayout: ConstraintLayout,
    @JvmField val textViewExpand: TextView,
    @JvmField val groupEllipsized: Group
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ExpandableTextViewBinding {
            // The root is created unattached and added only on request, so it stays the
            // ConstraintLayout that bind casts.
            val root = inflater.inflate(R.layout.expandable_text_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * groupEllipsized is an androidx Group, which applies visibility changes to all the views
         * it references together.
         */
        @JvmStatic
        fun bind(view: View): ExpandableTextViewBinding = ExpandableTextViewBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.textViewFull),
            view.findViewById(R.id.textViewEllipsized),
            view.findViewById(R.id.textViewExpandLayout),
            view.findViewById(R.id.textViewExpand),
            view.findViewById(R.id.groupEllipsized)
        )
    }
}
