/*
 * Binds the subscription step layout, whose LinearLayout root holds a Stepper component and three
 * TextViews named w, pendingBox and confirmedBox. The inflate overloads build the tree and defer
 * to bind, which collects the four children by id for the private constructor.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_take_subscription_step.xml, written in the form of a generated one. */
class ActivityTakeSubscriptionStepBinding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val stepper: com.weldato.famileo.components.Stepper,
    @JvmField val w: android.widget.TextView,
    @JvmField val pendingBox: android.widget.TextView,
    @JvmField val confirmedBox: android.widget.TextView
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTakeSubscriptionStepBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTakeSubscriptionStepBinding {
            val root = inflater.inflate(R.layout.activity_take_subscription_step, parent, false)
            // Attaching after inflation rather than during it keeps root as the inflated view
            // itself, which bind expects to be a LinearLayout.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityTakeSubscriptionStepBinding {
            // bind accepts any View but casts it, so passing a view that is not this layout's
            // LinearLayout root fails at once.
            val root = view as android.widget.LinearLayout
            val stepper: com.weldato.famileo.components.Stepper = root.findViewById(R.id.stepper)
            val w: android.widget.TextView = root.findViewById(R.id.w)
            val pendingBox: android.widget.TextView = root.findViewById(R.id.pendingBox)
            val confirmedBox: android.widget.TextView = root.findViewById(R.id.confirmedBox)
            return ActivityTakeSubscriptionStepBinding(root, stepper, w, pendingBox, confirmedBox)
        }
    }
}
