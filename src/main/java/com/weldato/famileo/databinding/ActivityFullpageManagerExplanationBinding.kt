/*
 * Wraps the full-page explanation layout, a LinearLayout root holding one description TextView,
 * and exposes that text view as a field. Both inflate overloads build the view tree and pass it to
 * bind, which does the lookup, so a caller that already has the view can call bind directly.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of activity_fullpage_manager_explanation.xml. */
class ActivityFullpageManagerExplanationBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val descriptionText: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFullpageManagerExplanationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityFullpageManagerExplanationBinding {
            // The parent is passed with attachToParent false, so it only supplies layout params
            // and the attach step stays explicit on the next line.
            val root = inflater.inflate(R.layout.activity_fullpage_manager_explanation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityFullpageManagerExplanationBinding =
            ActivityFullpageManagerExplanationBinding(view as LinearLayout, view.findViewById(R.id.descriptionText))
    }
}
