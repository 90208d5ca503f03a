package app.core.common.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A post of the family wall, as the API sends it and the Realm store keeps it; date is the
 * publication date as sent ("yyyy-MM-dd HH:mm:ss"), so it sorts as text.
 */
open class FamilyPost(
    @SerializedName("id") var ident: Long = 0,
    @SerializedName("text") var text: String? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("published") var published: Boolean = false
) : RealmObject()
