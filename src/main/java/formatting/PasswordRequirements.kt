/*
 * Turns a password requirement into the line the password screen lists, choosing the string by the
 * requirement's name.
 */
package formatting

import android.content.Context
import com.weldato.famileo.R
import com.weldato.famileo.service.api.config.model.PasswordRequirement

/** The requirement as the password screen lists it. */
fun PasswordRequirement.format(context: Context): String {
    // A requirement with no minimum counts as needing one, e.g. a digit rule without options.min
    // reads as at least 1 digit.
    val min = options.min ?: 1
    // Unknown names show as the raw name; the special rule also lists its characters separated by
    // spaces.
    return when (name) {
        "length" -> context.getString(R.string.password_rule_length, min)
        "lowercase" -> context.getString(R.string.password_rule_lowercase, min)
        "uppercase" -> context.getString(R.string.password_rule_uppercase, min)
        "digit" -> context.getString(R.string.password_rule_digit, min)
        "special" -> context.getString(R.string.password_rule_special, min, options.characters.joinToString(" "))
        else -> name
    }
}
