package core.app.shared.data.mappers

import app.core.common.data.model.Pads

/** The country a pad is based in, as the API gives it (ISO code), or null when it gives none. */
object PadCountryResolver {
    fun getCountry(pads: Pads): String? = pads.country?.takeIf { it.isNotBlank() }
}
