/*
 * Describes the menu divider to FlexibleAdapter. It carries no data, so binding has nothing to
 * fill and layout item_menu_divider shows as it is.
 */
package com.weldato.famileo.app.menu.items

import android.view.View
import com.weldato.famileo.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/** A line between the menu's sections; it can't be chosen. */
class MenuDividerItem : AbstractFlexibleItem<MenuDividerItem.ViewHolder>() {

    init {
        // A disabled item is not clickable or selectable in the adapter.
        isEnabled = false
    }

    override fun getLayoutRes(): Int = R.layout.item_menu_divider

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ViewHolder =
        ViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int,
                                payloads: MutableList<Any>?) {
    }

    /**
     * Identity equality keeps each divider a distinct item, so two dividers in one list never
     * count as the same entry.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)
}
