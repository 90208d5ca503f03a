/*
 * Gives typed access to the tip layout: an inner container, a content view and a description text.
 * inflate creates a new ConstraintLayout root, adds it to the parent only when asked, and binds
 * the root. The container is a separate view found below that root.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.tip. */
class TipBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val contentView: View,
    @JvmField val descriptionTextView: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TipBinding {
            val root = inflater.inflate(R.layout.tip, parent, false)
            // With a null parent, the root is returned unattached even when attachToParent is
            // true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): TipBinding = TipBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.container),
            view.findViewById(R.id.contentView),
            view.findViewById(R.id.descriptionTextView)
        )
    }
}
