/*
 * Turns one RawPost into a wall row. The ViewHolder looks up the author, text and delete views
 * once, and bindViewHolder fills them on every bind. A tap on delete goes to the owning
 * WallAdapter's onDeletePost, which is where the deletion itself is handled.
 */
package com.weldato.famileo.app.wall.containers

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.weldato.famileo.R
import com.weldato.famileo.service.api.post.model.RawPost
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.mediumSize
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/** One post of the wall: its author and text, and a delete button on the user's own posts. */
class WallPostItem(val post: RawPost) : AbstractFlexibleItem<WallPostItem.ViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_wall_post

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ViewHolder =
        ViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int,
                                payloads: MutableList<Any>?) {
        holder.author.text = post.authorName
        holder.text.text = post.text
        holder.author.mediumSize()
        holder.text.mediumSize()
        // The current user id is read through a new AppPreferences on each bind. Anyone else's
        // post gets GONE, so the button takes no space.
        holder.delete.visibility = if (post.authorId == AppPreferences().currentUserId) View.VISIBLE else View.GONE
        // The listener is set again on every bind because holders are reused for other posts. If
        // the adapter is not a WallAdapter, or onDeletePost is null, the tap does nothing.
        holder.delete.setOnClickListener { (adapter as? WallAdapter)?.onDeletePost?.invoke(post) }
    }

    /**
     * Items are equal by post ident alone, so a post whose text changed but whose ident stayed the
     * same counts as the same item. hashCode uses the same ident to match.
     */
    override fun equals(other: Any?): Boolean = other is WallPostItem && other.post.ident == post.ident

    override fun hashCode(): Int = post.ident.hashCode()

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val author: TextView = view.findViewById(R.id.postAuthor)
        val text: TextView = view.findViewById(R.id.postText)
        val delete: Button = view.findViewById(R.id.postDelete)
    }
}
