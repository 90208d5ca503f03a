/*
 * Gson wrapper for the list of email strings under "emails".
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class EmailsResponse(
    @SerializedName("emails")
    var emails: List<String>
)
