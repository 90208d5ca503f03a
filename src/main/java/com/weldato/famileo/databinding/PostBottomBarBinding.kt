/*
 * Gives typed access to the like and comment buttons and the share toggle, a Switch from the ui
 * module, of post_bottom_bar. inflate places these views directly inside the caller's parent and
 * binds that parent, so getRoot returns the parent.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R
import com.weldato.ui.button.Switch

/** Hand-written in the form of a generated ViewBinding for R.layout.post_bottom_bar. */
class PostBottomBarBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val likeButton: MaterialButton,
    @JvmField val commentButton: MaterialButton,
    @JvmField val shareToggle: Switch
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): PostBottomBarBinding {
            inflater.inflate(R.layout.post_bottom_bar, parent)
            // The parent is bound rather than a new view, so the lookups search all of its
            // children.
            return bind(parent)
        }

        @JvmStatic
        fun bind(view: View): PostBottomBarBinding = PostBottomBarBinding(
            view as ViewGroup,
            view.findViewById(R.id.likeButton),
            view.findViewById(R.id.commentButton),
            view.findViewById(R.id.shareToggle)
        )
    }
}
