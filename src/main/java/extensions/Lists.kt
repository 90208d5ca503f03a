package extensions

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A vertical list showing [adapter]. */
fun RecyclerView.setup(adapter: RecyclerView.Adapter<*>, hasFixedSize: Boolean) {
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    setHasFixedSize(hasFixedSize)
    this.adapter = adapter
}

/** A date in the date pattern [format], any other value in the format string [format]. */
@Suppress("UNUSED_PARAMETER")
fun formatValue(context: Context, value: Any?, format: String): String = when (value) {
    null -> ""
    is Date -> SimpleDateFormat(format, Locale.getDefault()).format(value)
    else -> String.format(Locale.getDefault(), format, value)
}

fun formatCount(count: Int, label: String): String = "$count $label"

/** A ratio (0.25) as a percentage (25 %). */
fun formatPercent(ratio: Float): String = NumberFormat.getPercentInstance().format(ratio)
