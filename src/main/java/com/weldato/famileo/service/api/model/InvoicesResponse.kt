package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

/**
 * The payment status of the current pad's subscription and its invoices, newest first: whether
 * a subscription runs, whether its last payment failed, the amount of a period and the last
 * invoice's number and date.
 */
class InvoicesResponse(
    @SerializedName("active") val active: Boolean = false,
    @SerializedName("issue") val issue: Boolean = false,
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("invoice_number") val invoiceNumber: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("invoices") val invoices: List<InvoiceResponse> = emptyList(),
)
