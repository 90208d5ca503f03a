/*
 * Lists invoices, each a triple of price text, date and file URL. A row's download button hands
 * the URL and a file name to PaymentHomeActivity. The name comes from the URL's last path segment,
 * or "invoice.pdf" when there is none.
 */
package adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R
import com.weldato.famileo.app.paymentHome.PaymentHomeActivity
import java.text.DateFormat
import java.util.Date

/** The invoices list: each row's price and date, and a button that downloads its file. */
class InvoiceAdapter(private val invoices: List<Triple<String, Date?, String>>) :
    RecyclerView.Adapter<InvoiceAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = invoices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_invoice, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (price, date, fileUrl) = invoices[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.invoicePrice).text = price
        // Formats with the default locale's date style; a null date leaves the field empty.
        view.findViewById<TextView>(R.id.invoiceDate).text = date?.let { DateFormat.getDateInstance().format(it) }
        view.findViewById<View>(R.id.invoiceDownload).setOnClickListener {
            // The click does nothing when the row's context is not a PaymentHomeActivity.
            val name = Uri.parse(fileUrl).lastPathSegment ?: "invoice.pdf"
            (view.context as? PaymentHomeActivity)?.downloadInvoice(fileUrl, name)
        }
    }
}
