/*
 * Shows the kitty's payment history, one row per payment, with a paid or failed label and the
 * amount formatted in that payment's currency. The adapter keeps the list it was given without
 * copying it, so a caller that changes it must notify the adapter itself.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R
import com.weldato.famileo.model.data.Payment
import formatting.CurrencyFormatter

/** The kitty's payments: whether each went through, and its amount. */
class HistoryAdapter(private val payments: MutableList<Payment>) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = payments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val payment = payments[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.historyState).setText(
            if (payment.successful) R.string.kitty_history_paid else R.string.kitty_history_failed
        )
        view.findViewById<TextView>(R.id.historyAmount).text =
            CurrencyFormatter.formatPrice(view.context, payment.amount, payment.currency)
    }
}
