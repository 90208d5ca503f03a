/*
 * Wraps the shop screen's layout, whose root view is itself a RecyclerView, and exposes it both as
 * the binding root and as the recyclerView field. inflate produces the tree, and bind casts the
 * root and looks up the list.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.activity_shop (the list is its root). */
class ActivityShopBinding private constructor(
    private val rootView: RecyclerView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityShopBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityShopBinding {
            val root = inflater.inflate(R.layout.activity_shop, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById tests the view's own id before its children, so when the root carries
         * shop_recyclerView both fields refer to one object.
         */
        @JvmStatic
        fun bind(view: View): ActivityShopBinding =
            ActivityShopBinding(view as RecyclerView, view.findViewById(R.id.shop_recyclerView))
    }
}
