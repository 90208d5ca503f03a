package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * type maps the JSON key "faqType", not "type".
 */
data class ContactUsReasonResponse(
    @JsonKey("id")
    var id: Int,
    @JsonKey("name")
    var name: String,
    @JsonKey("text")
    var text: String,
    @JsonKey("faqType")
    var type: String
)
