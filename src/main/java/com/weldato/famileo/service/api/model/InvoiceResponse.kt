package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * date keeps the date_tz value as an unparsed string; currencyCode may be null.
 */
data class InvoiceResponse(
    @c_2("amount") var amount: Int,
    @c_2("currency") var currencyCode: String?,
    @c_2("date_tz") var date: String,
    @c_2("file_url") var fileUrl: String
)
