/*
 * Binds a subscription category row, whose LinearLayout root holds only a title text view. The
 * inflate overloads create the row, and bind resolves the title by id.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/item_subscription_category.xml, written in the form of a generated one. */
class ItemSubscriptionCategoryBinding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val categoryTitle: android.widget.TextView
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemSubscriptionCategoryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSubscriptionCategoryBinding {
            // Passing parent gives the root matching layout params without attaching it, so the
            // returned root is this layout's LinearLayout.
            val root = inflater.inflate(R.layout.item_subscription_category, parent, false)
            // A true flag with a null parent adds nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemSubscriptionCategoryBinding {
            // bind takes an already inflated row, for example a recycled one, and fails on the
            // cast if its root is not a LinearLayout.
            val root = view as android.widget.LinearLayout
            val categoryTitle: android.widget.TextView = root.findViewById(R.id.categoryTitle)
            return ItemSubscriptionCategoryBinding(root, categoryTitle)
        }
    }
}
