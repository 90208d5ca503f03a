/*
 * Gives typed access to the two options of post_visibility_options: a family option and a mosaic
 * option, each a Switch with a description. A separator view sits between them, and the mosaic
 * label and switch are grouped in their own ConstraintLayout. inflate creates a new root and
 * attaches it only when asked; bind wraps an existing root.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R
import com.weldato.ui.button.Switch

/** Hand-written in the form of a generated ViewBinding for R.layout.post_visibility_options. */
class PostVisibilityOptionsBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val familyOptionLayout: ConstraintLayout,
    @JvmField val familySwitch: Switch,
    @JvmField val familyOptionDescription: TextView,
    @JvmField val separator: View,
    @JvmField val mosaicLabelAndSwitchLayout: ConstraintLayout,
    @JvmField val mosaicLabel: TextView,
    @JvmField val mosaicSwitch: Switch,
    @JvmField val mosaicOptionDescription: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PostVisibilityOptionsBinding {
            // attachToRoot false lets the parent supply layout params while the caller decides
            // whether to attach.
            val root = inflater.inflate(R.layout.post_visibility_options, parent, false)
            // A null parent makes this a no-op even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): PostVisibilityOptionsBinding = PostVisibilityOptionsBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.familyOptionLayout),
            view.findViewById(R.id.familySwitch),
            view.findViewById(R.id.familyOptionDescription),
            view.findViewById(R.id.separator),
            view.findViewById(R.id.mosaicLabelAndSwitchLayout),
            view.findViewById(R.id.mosaicLabel),
            view.findViewById(R.id.mosaicSwitch),
            view.findViewById(R.id.mosaicOptionDescription)
        )
    }
}
