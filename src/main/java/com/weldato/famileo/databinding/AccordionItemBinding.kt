/*
 * Gives typed access to the views of the accordion_item layout. inflate builds the view tree and
 * hands it to bind, which casts the root and looks up the four child views by id once, so callers
 * read fields instead of searching the tree.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.accordion_item. */
class AccordionItemBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val titleLayout: ConstraintLayout,
    @JvmField val titleTextView: TextView,
    @JvmField val titleImageView: ImageView,
    @JvmField val contentTextView: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AccordionItemBinding {
            // The view is inflated unattached and added by hand only when attachToParent is true.
            // The parent still supplies layout params, and with a null parent the flag has no
            // effect.
            val root = inflater.inflate(R.layout.accordion_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): AccordionItemBinding = AccordionItemBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.titleLayout),
            view.findViewById(R.id.titleTextView),
            view.findViewById(R.id.titleImageView),
            view.findViewById(R.id.contentTextView)
        )
    }
}
