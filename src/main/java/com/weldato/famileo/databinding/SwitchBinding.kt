/*
 * Gives typed access to the material switch and the text below it in ui_switch. inflate creates a
 * new ConstraintLayout root, adds it to the parent only on request, and binds it. bind wraps a
 * root that already exists.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.materialswitch.MaterialSwitch
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.ui_switch. */
class SwitchBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val materialSwitch: MaterialSwitch,
    @JvmField val switchBelowTextView: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SwitchBinding {
            // The parent only contributes layout params; it is not attached here.
            val root = inflater.inflate(R.layout.ui_switch, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A view that is not a ConstraintLayout makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): SwitchBinding = SwitchBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.materialSwitch),
            view.findViewById(R.id.switchBelowTextView)
        )
    }
}
