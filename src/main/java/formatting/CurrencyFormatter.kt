package formatting

import android.content.Context
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Amounts in cents shown as prices in the app's locale, in euros unless a currency code is given
 * (the invoices and kitty screens, and the invoice rows as `formatPrice`).
 */
object CurrencyFormatter {
    fun getInstance() = this
    fun get() = this

    fun formatAmount(amount: Int): String = format(amount)

    fun format(amount: Int): String = formatPrice(App.app, amount, null)

    fun formatPrice(context: Context, amount: Int, currencyCode: String?): String {
        val locale = Locale(context.getString(R.string.locale_language), context.getString(R.string.locale_country))
        return NumberFormat.getCurrencyInstance(locale).apply {
            currency = Currency.getInstance(currencyCode ?: "EUR")
        }.format(amount / 100f)
    }
}
