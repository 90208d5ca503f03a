/*
 * Gives typed access to user_related_error_snack_bar: an inner container holding a title, a
 * message and a close button. inflate creates a new ConstraintLayout root, attaches it to the
 * parent only when asked, and binds it. The container is found by id below that root and is a
 * separate view from it.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.user_related_error_snack_bar. */
class UserRelatedErrorSnackBarBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val titleText: TextView,
    @JvmField val messageText: TextView,
    @JvmField val closeButton: MaterialButton
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UserRelatedErrorSnackBarBinding {
            // attachToRoot false means the parent supplies only layout params, so the caller may
            // still place the root elsewhere.
            val root = inflater.inflate(R.layout.user_related_error_snack_bar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The view must be the ConstraintLayout root, or the cast throws.
         */
        @JvmStatic
        fun bind(view: View): UserRelatedErrorSnackBarBinding = UserRelatedErrorSnackBarBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.container),
            view.findViewById(R.id.titleText),
            view.findViewById(R.id.messageText),
            view.findViewById(R.id.closeButton)
        )
    }
}
