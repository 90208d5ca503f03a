package locale

import com.weldato.famileo.service.api.model.LocaleResponse

object CountryCodes {
    /** The ISO code of the country shown as [label], or null when none is. */
    fun codeFor(countries: Map<String, String>?, label: String): String? =
        countries?.entries?.firstOrNull { it.value == label }?.key
}

object LocaleMatcher {
    /** The code of the language shown as [label]; the label itself when no locale shows it. */
    fun findCode(locales: List<LocaleResponse>, label: String): String =
        locales.firstOrNull { it.label == label }?.code ?: label
}
