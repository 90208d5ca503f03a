/*
 * Gson models of a family's storage offer and subscription, in which every field has a default.
 * The file also holds the order of the subscription rows, the screen's event and the form results.
 */
package model

import com.google.gson.annotations.SerializedName

/** A family as the subscription screen shows it: its storage offer and its subscription. */
data class Family(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("storage") val storage: Storage? = null,
    @SerializedName("subscription") val subscription: Subscription? = null
)

/**
 * savingEndDate stays the raw string from the JSON, and nothing here parses it.
 */
data class Storage(
    @SerializedName("label") val label: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("upgrade") val upgrade: Boolean = false,
    @SerializedName("upgrade_active") val upgradeActive: Boolean = false,
    @SerializedName("saving_end_date") val savingEndDate: String? = null
)

/**
 * remainingDays and storageUpgradePrice stay null when absent, while price falls back to 0,
 * currency to EUR and the dates to empty strings.
 */
data class Subscription(
    @SerializedName("price") val price: Int = 0,
    @SerializedName("currency") val currency: String = "EUR",
    @SerializedName("expiration_date") val expirationDate: String = "",
    @SerializedName("payment_date") val paymentDate: String = "",
    @SerializedName("remaining_days") val remainingDays: Int? = null,
    @SerializedName("is_premium") val isPremium: Boolean = false,
    @SerializedName("description") val description: String = "",
    @SerializedName("saving_offer") val savingOffer: String? = null,
    @SerializedName("storage_upgrade_price") val storageUpgradePrice: Int? = null
)

/** The rows of the subscription home, in the order they are listed. */
enum class SubscriptionCategory { SUBSCRIPTION, PAYMENT, PAD }

/**
 * Events of the subscription screen; ShowError is the only one, and as an object it carries no
 * data.
 */
sealed class SubscriptionEvent {
    object ShowError : SubscriptionEvent()
}

enum class FormError { GazetteDate }

/**
 * FormResult has the same shape as SubmitResult: a status plus its form errors, which default to
 * empty on success.
 */
enum class FormResultStatus { Success, FormErrors }

data class FormResult(val status: FormResultStatus, val errors: List<FormError> = emptyList())
