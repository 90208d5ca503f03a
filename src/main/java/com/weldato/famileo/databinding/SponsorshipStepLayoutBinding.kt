/*
 * Gives typed access to one step of sponsorship_step_layout: an image, the step count text and the
 * description text. inflate creates a new ConstraintLayout root, attaches it to the parent only
 * when attachToParent is true, and binds that root rather than the parent.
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

/** Hand-written in the form of a generated ViewBinding for R.layout.sponsorship_step_layout. */
class SponsorshipStepLayoutBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val imageView: ImageView,
    @JvmField val stepCountTextView: TextView,
    @JvmField val descriptionTextView: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SponsorshipStepLayoutBinding {
            // attachToRoot false keeps the parent's layout params while leaving the add to the
            // caller's choice.
            val root = inflater.inflate(R.layout.sponsorship_step_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind expects the ConstraintLayout root itself.
         */
        @JvmStatic
        fun bind(view: View): SponsorshipStepLayoutBinding = SponsorshipStepLayoutBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.imageView),
            view.findViewById(R.id.stepCountTextView),
            view.findViewById(R.id.descriptionTextView)
        )
    }
}
