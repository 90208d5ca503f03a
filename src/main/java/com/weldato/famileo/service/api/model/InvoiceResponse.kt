/*
 * Describes one invoice as Gson reads it: an integer amount, an optional currency code, the
 * date_tz string and a file URL.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class InvoiceResponse(
    @SerializedName("amount") var amount: Int,
    @SerializedName("currency") var currencyCode: String?,
    @SerializedName("date_tz") var date: String,
    @SerializedName("file_url") var fileUrl: String
)
