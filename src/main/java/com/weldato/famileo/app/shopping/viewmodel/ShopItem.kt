package com.weldato.famileo.app.shopping.viewmodel

import android.view.View
import android.widget.TextView
import app.core.common.data.model.Shop
import com.weldato.famileo.R
import com.weldato.famileo.app.shop.containers.ShopView
import com.weldato.famileo.utils.mediumSize
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/** One shop of the list; a tap opens its page. */
class ShopItem(private val shop: Shop, private val view: ShopView) : AbstractFlexibleItem<ShopItem.ViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_shop

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ViewHolder =
        ViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int,
                                payloads: MutableList<Any>?) {
        holder.name.text = shop.name
        holder.name.mediumSize()
        holder.name.setOnClickListener { shop.url?.let { view.openWebView(it) } }
    }

    override fun equals(other: Any?): Boolean = other is ShopItem && other.shop.ident == shop.ident

    override fun hashCode(): Int = shop.ident.hashCode()

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val name: TextView = view.findViewById(R.id.shopItemName)
    }
}
