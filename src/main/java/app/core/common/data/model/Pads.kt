package app.core.common.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A family pad, as the API sends it and the Realm store keeps it (one class for every package that
 * names it). status 1 is an active pad.
 */
open class Pads(
    @SerializedName("id") var ident: Long = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("pad_type") var padType: Int = 0,
    @SerializedName("manager_id") var managerId: Long? = null,
    @SerializedName("is_accessibility") var accessibilityMode: Boolean = false,
    @SerializedName("is_shop_available") var shopAvailable: Boolean = false,
    @SerializedName("country") var country: String? = null
) : RealmObject() {
    val id: Long get() = ident
}
