package core.app.api.data.model

import com.google.gson.annotations.SerializedName

/** A family event (families/{padId}/events). */
data class Event(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("date") val date: String? = null
)
