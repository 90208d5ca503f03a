/*
 * Gives typed access to profile_image_block: the image with its edit button, a title, a secondary
 * text and an info button. inflate creates a fresh ConstraintLayout root. It adds that root to the
 * parent only when attachToParent is true and a parent exists, then binds the root.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.profile_image_block. */
class ProfileImageBlockBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val image: ImageView,
    @JvmField val editImageButton: ImageButton,
    @JvmField val titleTextView: TextView,
    @JvmField val secondaryTextView: TextView,
    @JvmField val infoButton: ImageButton
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfileImageBlockBinding {
            // The parent, if any, only provides layout params here; attaching happens on the next
            // line.
            val root = inflater.inflate(R.layout.profile_image_block, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * view must be the layout's ConstraintLayout root, or the cast throws.
         */
        @JvmStatic
        fun bind(view: View): ProfileImageBlockBinding = ProfileImageBlockBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.image),
            view.findViewById(R.id.editImageButton),
            view.findViewById(R.id.titleTextView),
            view.findViewById(R.id.secondaryTextView),
            view.findViewById(R.id.infoButton)
        )
    }
}
