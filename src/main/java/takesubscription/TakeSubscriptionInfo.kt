package takesubscription

import com.weldato.famileo.service.Formula
import java.io.File
import java.io.Serializable
import java.util.Date

/**
 * What the subscribe and box-activation flows collect step by step and hand on to the next step:
 * the pad person, the address and gazette options, the formula and first gazette date, the box.
 */
data class TakeSubscriptionInfo(
    val firstName: String = "",
    val lastName: String = "",
    val birthday: Date? = null,
    val gender: Int? = null,
    val relationship: String? = null,
    val photoPath: String? = null,
    val address: String = "",
    val addressComplement: String = "",
    val zipCode: String = "",
    val city: String = "",
    val country: String = "FR",
    val countryLabel: String = "",
    val gazetteLanguage: String = "fr",
    val gazetteName: String? = null,
    val isNameDayEnabled: Boolean = false,
    val formula: Formula? = null,
    val gazetteDate: String? = null,
    val boxCode: String? = null,
    val boxId: Long? = null,
) : Serializable {
    val photoFile: File? get() = photoPath?.let(::File)

    companion object {
        const val EXTRA = "takeSubscriptionInfo"
    }
}
