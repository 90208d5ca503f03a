/*
 * Binds the sign-up landing layout, a LinearLayout holding a description TextView and a start
 * Button, and exposes both as fields. Either inflate overload ends in bind, so a view inflated
 * elsewhere can be wrapped the same way.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of activity_sign_up_landing.xml (SignUpLandingActivity). */
class ActivitySignUpLandingBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvDescription: TextView,
    @JvmField val buttonStart: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySignUpLandingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySignUpLandingBinding {
            val root = inflater.inflate(R.layout.activity_sign_up_landing, parent, false)
            // Attachment happens here rather than in the inflater call. With a null parent the
            // root simply stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivitySignUpLandingBinding = ActivitySignUpLandingBinding(
            view as LinearLayout,
            view.findViewById(R.id.tvDescription),
            view.findViewById(R.id.buttonStart)
        )
    }
}
