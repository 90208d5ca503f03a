/*
 * Wraps the announcement banner layout and exposes only its ConstraintLayout root. It has no child
 * fields, so bind does nothing but check the root's type.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.banner_announcement. */
class BannerAnnouncementBinding private constructor(
    private val rootView: ConstraintLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BannerAnnouncementBinding {
            // Passing parent lets the inflater create suitable layout params, while the addView
            // below decides whether the root is attached.
            val root = inflater.inflate(R.layout.banner_announcement, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the view is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(view: View): BannerAnnouncementBinding = BannerAnnouncementBinding(
            view as ConstraintLayout
        )
    }
}
