/*
 * Lets any Context format a price by passing itself to the top-level formatPrice.
 */
package extensions

import android.content.Context

fun Context.formatPrice(amount: Int, currency: String): String = formatPrice(this, amount, currency)
