package core.app.api.data.model

import com.google.gson.annotations.SerializedName

/** A photo of a pad's gallery (galleries/{padId}). */
data class GalleryImage(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("image") val image: String? = null
)
