/*
 * Renders the wall's mixed list with two view types: posts, and notices that cover both the
 * family-code and the password prompts. Each bind looks views up by id, sets texts, and sets the
 * visibility and click listener of every action button. A row's shown buttons follow the post's
 * own state (read, reported, link) and the item's expanded and selected flags. All user actions
 * leave through the constructor callbacks, which receive the post, its id, or the text to share.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R
import post.Post
import state.WallItem

/**
 * The rows of the newer wall: the prompts (family code, password) and the posts with their actions.
 * A post's share row opens with [onShare], its options row (delete, report) with [onOptions].
 */
class WallItemAdapter(
    private val onOpen: (Long) -> Unit,
    private val onShareFamilyCode: (String) -> Unit,
    private val onPassword: (Boolean) -> Unit,
    private val onShare: (Post) -> Unit,
    private val onOptions: (Post) -> Unit,
    private val onDelete: (Post) -> Unit,
    private val onLink: (String) -> Unit,
    private val onShareLink: (String, Long) -> Unit,
    private val onDetails: (Long) -> Unit,
    private val onSeen: (Long) -> Unit,
    private val onReport: (Post) -> Unit,
) : ListAdapter<WallItem, RecyclerView.ViewHolder>(Diff) {

    /**
     * Only posts get the post layout; every other wall item is drawn as a notice.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is WallItem.PostItem) POST else NOTICE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == POST) R.layout.item_newwall_post else R.layout.item_newwall_notice
        // The holder is an anonymous plain holder, so views are looked up by id on every bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = getItem(position)) {
            is WallItem.PostItem -> bindPost(view, item)
            is WallItem.FamilyCodeItem -> bindNotice(view, R.string.wall_family_code_prompt, R.string.wall_share) { onShareFamilyCode(item.familyCode) }
            // PasswordItem is a single object, matched without is; its button always passes true.
            WallItem.PasswordItem -> bindNotice(view, R.string.wall_password_prompt, R.string.wall_set_password) { onPassword(true) }
        }
    }

    private fun bindNotice(view: View, text: Int, action: Int, onClick: () -> Unit) {
        view.findViewById<TextView>(R.id.wall_notice_text).setText(text)
        view.findViewById<Button>(R.id.wall_notice_button).apply {
            setText(action)
            setOnClickListener { onClick() }
        }
    }

    private fun bindPost(view: View, item: WallItem.PostItem) {
        val post = item.post
        view.findViewById<TextView>(R.id.wall_post_author).text = post.authorName
        view.findViewById<TextView>(R.id.wall_post_text).text = post.text
        view.findViewById<TextView>(R.id.wall_post_state).apply {
            // A reported post shows the reported label even when unread; an unread, unreported
            // post shows the new label.
            setText(if (post.isReported) R.string.wall_post_reported else R.string.wall_post_new)
            // The label is hidden only for a read post that is not reported.
            visibility = if (post.isReported || !post.isRead) View.VISIBLE else View.GONE
        }
        view.setOnClickListener { onOpen(post.id) }
        // Mark as seen appears only on unread posts.
        button(view, R.id.wall_post_seen, !post.isRead) { onSeen(post.id) }
        button(view, R.id.wall_post_share, true) { onShare(post) }
        button(view, R.id.wall_post_options, true) { onOptions(post) }
        button(view, R.id.wall_post_details, true) { onDetails(post.id) }
        // The link button appears only when the post has a link.
        button(view, R.id.wall_post_link, post.link != null) { post.link?.let(onLink) }
        // Shows only on an expanded item. It shares the image if there is one, else the link, else
        // the text, along with the post id.
        button(view, R.id.wall_post_share_link, item.expanded) { onShareLink(post.image ?: post.link ?: post.text, post.id) }
        // Delete appears only on a selected item.
        button(view, R.id.wall_post_delete, item.selected) { onDelete(post) }
        // Report needs the item selected and the post not yet reported.
        button(view, R.id.wall_post_report, item.selected && !post.isReported) { onReport(post) }
    }

    /**
     * Visibility is written on every bind, both ways, because a reused holder may still show
     * buttons from its previous item.
     */
    private fun button(view: View, id: Int, shown: Boolean, onClick: () -> Unit) {
        view.findViewById<View>(id).apply {
            visibility = if (shown) View.VISIBLE else View.GONE
            setOnClickListener { onClick() }
        }
    }

    private object Diff : DiffUtil.ItemCallback<WallItem>() {
        /**
         * Items match by key across list updates. Full equality compares contents, so a change to
         * expanded or selected binds the row again.
         */
        override fun areItemsTheSame(oldItem: WallItem, newItem: WallItem) = oldItem.key == newItem.key
        override fun areContentsTheSame(oldItem: WallItem, newItem: WallItem) = oldItem == newItem
    }

    private companion object {
        /**
         * These values only tell the two layouts apart.
         */
        const val POST = 1
        const val NOTICE = 2
    }
}
