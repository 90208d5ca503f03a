/*
 * Gives typed access to the count background and the two info text views of post_count_view.
 * inflate builds a fresh ConstraintLayout root, adds it to the parent only on request, and then
 * binds that root, never the parent.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.post_count_view. */
class PostCountViewBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val countBackground: View,
    @JvmField val infoTextView: TextView,
    @JvmField val infoPlusTextView: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PostCountViewBinding {
            // When a parent is given, it sets the root's layout params without attaching it yet.
            val root = inflater.inflate(R.layout.post_count_view, parent, false)
            if (attachToParent) parent?.addView(root)
            // bind casts this root, so the layout's top view must be a ConstraintLayout.
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): PostCountViewBinding = PostCountViewBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.countBackground),
            view.findViewById(R.id.infoTextView),
            view.findViewById(R.id.infoPlusTextView)
        )
    }
}
