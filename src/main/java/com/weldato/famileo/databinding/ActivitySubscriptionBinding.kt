/*
 * Gathers the subscription detail screen's views under a LinearLayout root. These are the formula,
 * expiration, weeks and price texts, the storage price and subtitle, the currency, a purchase
 * button, a saving label with an AccordionItem, a separator, and store and support buttons. The
 * inflate overloads build the tree, and bind resolves each view by id into a typed local before
 * passing them all to the private constructor. This object is therefore the one place where the
 * screen's ids become view references.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_subscription.xml, written in the form of a generated one. */
class ActivitySubscriptionBinding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val formula: android.widget.TextView,
    @JvmField val subExpiration: android.widget.TextView,
    @JvmField val subWeeks: android.widget.TextView,
    @JvmField val subPrice: android.widget.TextView,
    @JvmField val storagePrice: android.widget.TextView,
    @JvmField val storageSubtitle: android.widget.TextView,
    @JvmField val currency: android.widget.TextView,
    @JvmField val purchaseButton: com.google.android.material.button.MaterialButton,
    @JvmField val savingLabel: android.widget.TextView,
    @JvmField val otherSaving: com.weldato.famileo.components.AccordionItem,
    @JvmField val separator: android.view.View,
    @JvmField val storeButton: com.google.android.material.button.MaterialButton,
    @JvmField val supportButton: com.google.android.material.button.MaterialButton
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySubscriptionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySubscriptionBinding {
            // Passing the parent with attachToParent false lets it supply layout params while the
            // attach step stays explicit.
            val root = inflater.inflate(R.layout.activity_subscription, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivitySubscriptionBinding {
            // The cast is done once, so the thirteen lookups below share the same typed root. A
            // view that is not a LinearLayout throws ClassCastException before any lookup runs.
            val root = view as android.widget.LinearLayout
            val formula: android.widget.TextView = root.findViewById(R.id.formula)
            val subExpiration: android.widget.TextView = root.findViewById(R.id.subExpiration)
            val subWeeks: android.widget.TextView = root.findViewById(R.id.subWeeks)
            val subPrice: android.widget.TextView = root.findViewById(R.id.subPrice)
            val storagePrice: android.widget.TextView = root.findViewById(R.id.storagePrice)
            val storageSubtitle: android.widget.TextView = root.findViewById(R.id.storageSubtitle)
            val currency: android.widget.TextView = root.findViewById(R.id.currency)
            val purchaseButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.purchaseButton)
            val savingLabel: android.widget.TextView = root.findViewById(R.id.savingLabel)
            val otherSaving: com.weldato.famileo.components.AccordionItem = root.findViewById(R.id.otherSaving)
            // Declared as a plain View, so any view class in the layout can carry the separator
            // id.
            val separator: android.view.View = root.findViewById(R.id.separator)
            val storeButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.storeButton)
            val supportButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.supportButton)
            // Positional constructor call, so the order must match the parameter list. Most
            // arguments are TextViews or MaterialButtons, so a swap would still compile and bind
            // the wrong view to a field.
            return ActivitySubscriptionBinding(root, formula, subExpiration, subWeeks, subPrice, storagePrice, storageSubtitle, currency, purchaseButton, savingLabel, otherSaving, separator, storeButton, supportButton)
        }
    }
}
