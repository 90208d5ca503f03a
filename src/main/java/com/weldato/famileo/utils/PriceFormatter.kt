/*
 * Formats amounts given in cents, either as localized currency text or as a plain number with two
 * decimals.
 */
package com.weldato.famileo.utils

import com.weldato.famileo.R
import com.weldato.famileo.app.App
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

fun formatCurrency(amount: Int?): String? {
    return if (amount != null) {
        (NumberFormat.getCurrencyInstance(
            Locale(
                App.app.applicationContext.getString(R.string.locale_language),
                App.app.applicationContext.getString(R.string.locale_country)
            )
        )).apply {
            // The euro is always used, whatever the app locale is.
            currency = Currency.getInstance(Locale.FRANCE)
        }.format(amount / 100f)
    } else {
        null
    }
}

fun formatAmount(amount: Int): String {
    // Locale.ROOT keeps a dot as the decimal separator: 1234 gives 12.34.
    return java.lang.String.format(Locale.ROOT, "%.2f", amount / 100f)
}
