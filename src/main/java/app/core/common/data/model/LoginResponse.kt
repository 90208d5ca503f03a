package app.core.common.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * The signed-in user (answer of user/info), kept in the Realm store.
 */
open class LoginResponse(
    @SerializedName("id") var ident: Long = 0,
    @SerializedName("username") var username: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("firstname") var firstName: String? = null,
    @SerializedName("lastname") var lastName: String? = null,
    @SerializedName("birthday") var birthDate: String? = null,
    @SerializedName("image") var image: String? = null,
    /** Whether the payment page may offer the card the user stored before. */
    @SerializedName("can_use_payment_info") var canUsePaymentInfo: Boolean = false
) : RealmObject() {
    val userId: Long get() = ident
}
