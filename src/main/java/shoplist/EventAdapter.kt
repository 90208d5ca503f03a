/*
 * Lists events through ListAdapter, which diffs each submitted list against the previous one. Rows
 * are matched by event id and redrawn when the events differ by equals.
 */
package shoplist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R
import core.app.api.data.model.Event

/** The event rows above the shops: an event's name and date. */
class EventAdapter : ListAdapter<Event, EventAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shop_event, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = getItem(position)
        // Name and date are joined with a middle dot, and a null value is dropped: a named event
        // with no date shows only its name, and one with both shows "name · date".
        holder.text.text = listOfNotNull(event.name, event.date).joinToString(" · ")
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private companion object DIFF : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
    }
}
