package core.app.api.data.model

import com.google.gson.annotations.SerializedName

/** A printed gazette of a pad (gazettes/{padId}). */
data class Gazette(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("date") val date: String? = null,
    @SerializedName("file") val file: String? = null
)
