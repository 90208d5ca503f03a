package app.core.common.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A file attached to a post, kept in the Realm store.
 */
open class FileAttachment(
    @SerializedName("id") var ident: Long = 0,
    @SerializedName("url") var url: String? = null
) : RealmObject()
