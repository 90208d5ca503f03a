/*
 * Binds the subscription home layout, a LinearLayout root containing a single RecyclerView, and
 * exposes that list as recyclerView. The inflate overloads create the view and pass it to bind,
 * which casts the root and finds the list by id.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_subscription_home.xml, written in the form of a generated one. */
class ActivitySubscriptionHomeBinding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySubscriptionHomeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySubscriptionHomeBinding {
            val root = inflater.inflate(R.layout.activity_subscription_home, parent, false)
            // If attachToParent is true but the parent is null, the add is skipped silently and
            // the binding is still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivitySubscriptionHomeBinding {
            // Throws ClassCastException if the given view is not a LinearLayout.
            val root = view as android.widget.LinearLayout
            val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recyclerView)
            return ActivitySubscriptionHomeBinding(root, recyclerView)
        }
    }
}
