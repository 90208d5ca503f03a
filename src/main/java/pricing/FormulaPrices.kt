/*
 * Formats a formula's price, in EUR when the response has no currency code.
 */
package pricing

import android.content.Context
import com.weldato.famileo.service.FormulaResponse
import extensions.formatPrice

fun FormulaResponse.formatted(context: Context): String = formatPrice(context, price, currencyCode ?: "EUR")
