/*
 * Describes one side-menu row to FlexibleAdapter. The adapter inflates item_menu and builds a
 * ViewHolder that looks up the icon and title views once. bindViewHolder then fills them from this
 * item's fields each time the row is shown. Two rows count as the same entry when their class,
 * type and title match.
 */
package com.weldato.famileo.app.menu.items

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldato.famileo.R
import com.weldato.famileo.utils.mediumSize
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/** One row of the side menu: an icon and a title; a highlighted entry (the shop) stands out. */
open class MenuItem(
    val type: MenuItemType,
    val title: String,
    val icon: Drawable?,
    val highlighted: Boolean = false
) : AbstractFlexibleItem<MenuItem.ViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_menu

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ViewHolder =
        ViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int,
                                payloads: MutableList<Any>?) {
        holder.icon.setImageDrawable(icon)
        holder.title.text = title
        // The highlighted colour is set, and the plain colour put back, on every bind, because a
        // recycled holder may still show the previous row's colour.
        holder.title.setTextColor(ContextCompat.getColor(holder.title.context,
            if (highlighted) R.color.hub_menu_highlight else R.color.hub_menu_text))
        holder.title.mediumSize()
    }

    /**
     * The icon and highlighted flag play no part, so a row whose icon changes still counts as the
     * same entry. MenuFamilyItem compares by familyId instead.
     */
    override fun equals(other: Any?): Boolean =
        other is MenuItem && other.javaClass == javaClass && other.type == type && other.title == title

    /**
     * Built from the same two fields as equals, so equal items always share a hash.
     */
    override fun hashCode(): Int = 31 * type.hashCode() + title.hashCode()

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val icon: ImageView = view.findViewById(R.id.menuItemIcon)
        val title: TextView = view.findViewById(R.id.menuItemTitle)
    }
}
