package formatting

/** Builds the default gazette name from the pad person's names, in the gazette's language. */
class GazetteNameFormatter {
    fun format(firstName: String, lastName: String, gazetteLanguageCode: String, shouldShowSelectedName: Boolean): String {
        val name = if (shouldShowSelectedName) "$firstName $lastName" else firstName
        return when (gazetteLanguageCode) {
            "fr" -> "La Gazette de $name"
            else -> "$name's Gazette"
        }.trim()
    }
}
