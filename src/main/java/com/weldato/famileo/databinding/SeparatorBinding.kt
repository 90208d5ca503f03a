/*
 * Gives typed access to the label and line of the separator layout. inflate makes a new
 * ConstraintLayout root, adds it to the parent only when asked, and binds it. bind casts a given
 * view to ConstraintLayout and finds both children by id.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.separator. */
class SeparatorBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val labelTextView: TextView,
    @JvmField val line: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SeparatorBinding {
            val root = inflater.inflate(R.layout.separator, parent, false)
            // Nothing is attached when parent is null, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SeparatorBinding = SeparatorBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.labelTextView),
            view.findViewById(R.id.line)
        )
    }
}
