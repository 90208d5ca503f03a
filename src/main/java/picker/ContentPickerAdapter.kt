/*
 * Shows a list of strings filtered by the last query and calls back with the item tapped.
 * submitList replaces the items and reruns the stored query before redrawing, so a filter set
 * earlier still applies to new data.
 */
package picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R

/** The picker's rows: the items that contain the filter text (any case), each one a click. */
class ContentPickerAdapter(
    private val onItemClick: (String) -> Unit,
) : RecyclerView.Adapter<ContentPickerAdapter.ItemViewHolder>() {

    private var items: List<String> = emptyList()
    private var query: String = ""
    private var shown: List<String> = emptyList()

    class ItemViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun submitList(list: List<String>, commitCallback: () -> Unit) {
        items = list
        filter(query)
        notifyDataSetChanged()
        commitCallback()
    }

    /**
     * Stores the query and recomputes the shown rows without notifying, so the caller must redraw.
     * A blank query shows all items; otherwise the query is trimmed, so " ab " keeps "CAB".
     */
    fun filter(query: String) {
        this.query = query
        shown = if (query.isBlank()) items else items.filter { it.contains(query.trim(), ignoreCase = true) }
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_content_picker, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = shown[position]
        holder.textView.text = item
        holder.textView.setOnClickListener { onItemClick(item) }
    }
}
