package extensions

import android.content.Context
import com.weldato.famileo.utils.formatAmount
import java.util.Currency

/** An amount in cents with its currency's symbol, e.g. 790 EUR as "7.90 €". */
fun formatPrice(context: Context, amount: Int, currency: String): String {
    val symbol = runCatching { Currency.getInstance(currency).symbol }.getOrDefault(currency)
    return "${formatAmount(amount)} $symbol"
}
