package util

import extensions.capitalize

/** Locale labels as the locale picker lists them: "français" -> "Français". */
object LocaleUtils {
    fun format(label: String): String = label.capitalize()
}
