/*
 * Lists shops by name using ListAdapter diffing. A shop keeps its row while its ident stays the
 * same, and the row redraws only when the name or url changes.
 */
package shoplist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.common.data.model.Shop
import com.weldato.famileo.R

/** The shop rows: a shop's name; a tap hands the shop to [onShopClicked]. */
class ShopAdapter(private val onShopClicked: (Shop) -> Unit) : ListAdapter<Shop, ShopAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shop, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val shop = getItem(position)
        holder.name.text = shop.name
        // The listener captures the shop bound at this position, so a recycled view gets a new
        // listener on each bind.
        holder.name.setOnClickListener { onShopClicked(shop) }
    }

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    private companion object DIFF : DiffUtil.ItemCallback<Shop>() {
        override fun areItemsTheSame(oldItem: Shop, newItem: Shop) = oldItem.ident == newItem.ident
        /**
         * Fields other than name and url are not compared, so a change elsewhere leaves the row as
         * drawn.
         */
        override fun areContentsTheSame(oldItem: Shop, newItem: Shop) =
            oldItem.name == newItem.name && oldItem.url == newItem.url
    }
}
