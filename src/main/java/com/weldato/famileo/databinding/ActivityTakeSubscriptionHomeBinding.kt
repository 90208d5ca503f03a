/*
 * Binds the take-subscription home layout: a LinearLayout root, a content LinearLayout, the
 * formulaList RecyclerView and a continue MaterialButton, plus a TextView and two MaterialButtons
 * whose fields share their ids' names. inflate creates the tree, and bind resolves every child by
 * id once, in constructor order. Each field then keeps pointing to the same view for the binding's
 * life.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_take_subscription_home.xml, written in the form of a generated one. */
class ActivityTakeSubscriptionHomeBinding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val c: android.widget.TextView,
    @JvmField val i: com.google.android.material.button.MaterialButton,
    @JvmField val h: com.google.android.material.button.MaterialButton,
    @JvmField val content: android.widget.LinearLayout,
    @JvmField val formulaList: androidx.recyclerview.widget.RecyclerView,
    @JvmField val continueButton: com.google.android.material.button.MaterialButton
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTakeSubscriptionHomeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTakeSubscriptionHomeBinding {
            val root = inflater.inflate(R.layout.activity_take_subscription_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityTakeSubscriptionHomeBinding {
            // Casting once gives every lookup the same typed root. A view of another type throws
            // ClassCastException here.
            val root = view as android.widget.LinearLayout
            val c: android.widget.TextView = root.findViewById(R.id.c)
            val i: com.google.android.material.button.MaterialButton = root.findViewById(R.id.i)
            val h: com.google.android.material.button.MaterialButton = root.findViewById(R.id.h)
            val content: android.widget.LinearLayout = root.findViewById(R.id.content)
            val formulaList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.formulaList)
            val continueButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.continueButton)
            // Positional call in which three arguments are MaterialButtons, so putting them out of
            // order would still compile and bind the wrong button to a field.
            return ActivityTakeSubscriptionHomeBinding(root, c, i, h, content, formulaList, continueButton)
        }
    }
}
