/*
 * Builds the single header row at the top of the wall list. FlexibleAdapter takes the layout from
 * getLayoutRes, createViewHolder wraps the inflated view and finds both header views once, and
 * bindViewHolder tells each header whether it is the shown wall and what its unread count is.
 */
package com.weldato.famileo.app.wall.containers

import android.view.View
import com.weldato.famileo.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * The wall's first row: a header per wall type with its unread count, the shown wall's one lit.
 * Tapping a header shows its wall (switchType).
 */
class WallHeaderRow(val wallType: WallType, private val unread: Map<WallType, Int>) :
    AbstractFlexibleItem<WallHeaderRow.ViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_wall_header

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ViewHolder =
        ViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int,
                                payloads: MutableList<Any>?) {
        // A wall type missing from the unread map shows 0; for example, an empty map with wallType
        // Family lights the family header with a count of 0.
        holder.family.bindHeader(WallType.Family, wallType == WallType.Family, unread[WallType.Family] ?: 0)
        holder.structure.bindHeader(WallType.Structure, wallType == WallType.Structure, unread[WallType.Structure] ?: 0)
    }

    /**
     * Any header row equals any other whatever its wallType or counts, so the adapter sees them as
     * one item; the constant hashCode keeps the equals contract.
     */
    override fun equals(other: Any?): Boolean = other is WallHeaderRow

    override fun hashCode(): Int = 0

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val family: WallHeaderItem = view.findViewById(R.id.familyHeader)
        val structure: WallHeaderItem = view.findViewById(R.id.structureHeader)
    }
}
