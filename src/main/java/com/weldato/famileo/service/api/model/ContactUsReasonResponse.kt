/*
 * Contact-us reason with id, name and text. The JSON key "faqType" maps to the property type.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class ContactUsReasonResponse(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("text")
    var text: String,
    @SerializedName("faqType")
    var type: String
)
