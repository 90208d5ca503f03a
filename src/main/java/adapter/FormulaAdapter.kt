/*
 * Lists the formulas with a name and formatted price, and tracks one selected index. A click
 * stores the row's index as the selection, which redraws every row so only that row is
 * highlighted. The click then passes the index to the optional callbacks. The item callback
 * compares formulas by id, and by full equality for their contents.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.databinding.ItemFormulaBinding
import com.weldato.famileo.service.FormulaResponse
import extensions.formatPrice

/** The formulas on offer; a click selects one, which is shown highlighted. */
class FormulaAdapter(
    private val context: Context,
    private val onItemSelected: ((Int) -> Unit)? = null,
    private val onFormulaSelected: ((Int) -> Unit)? = null,
) : ListAdapter<FormulaResponse, FormulaAdapter.Holder>(Diff) {

    /**
     * The value -1 means nothing is selected. The setter redraws all rows only when the index
     * changes, because each row's background depends on it.
     */
    var selectedFormulaIndex: Int = -1
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    val currentFormula: FormulaResponse get() = getItem(selectedFormulaIndex)

    fun setSelectedFormula(index: Int) {
        selectedFormulaIndex = index
    }

    class Holder(val binding: ItemFormulaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemFormulaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val formula = getItem(position)
        holder.binding.formulaName.text = formula.name
        /**
         * A formula with no currency code is priced in "EUR".
         */
        holder.binding.formulaPrice.text = formatPrice(context, formula.price, formula.currencyCode ?: "EUR")
        /**
         * Selected means the row's position equals the stored index. Every other row is reset to
         * transparent, since holders are reused.
         */
        holder.binding.root.setBackgroundColor(if (position == selectedFormulaIndex) SELECTED else Color.TRANSPARENT)
        holder.binding.root.setOnClickListener {
            // The position is read at click time rather than from bind time, so it matches the
            // row's current place in the list.
            val index = holder.bindingAdapterPosition
            selectedFormulaIndex = index
            onItemSelected?.invoke(index)
            // Both callbacks get the same index, after the selection has already changed.
            onFormulaSelected?.invoke(index)
        }
    }

    private object Diff : DiffUtil.ItemCallback<FormulaResponse>() {
        /**
         * The same id means the same row. Full equality decides whether the row has to be bound
         * again.
         */
        override fun areItemsTheSame(oldItem: FormulaResponse, newItem: FormulaResponse) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: FormulaResponse, newItem: FormulaResponse) = oldItem == newItem
    }

    private companion object {
        val SELECTED = Color.rgb(0xFF, 0xE0, 0xB2)
    }
}
