package app.core.common.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A shop offered to a pad (answer of shops/{padId}), kept in the Realm store.
 */
open class Shop(
    @SerializedName("id") var ident: Long = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("url") var url: String? = null
) : RealmObject()
