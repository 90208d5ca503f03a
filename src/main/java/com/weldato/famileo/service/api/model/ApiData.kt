/*
 * Extension helpers that turn API response models into display values: a formatted locale label,
 * termination-reason checks and invoice display data.
 */
package com.weldato.famileo.service.api.model

import android.content.Context
import com.weldato.famileo.utils.date.DateFormatter as DateConverter
import util.LocaleUtils
import formatting.CurrencyFormatter
import java.util.Date

const val CONTACT_US_PAD_TYPE = "contact_us_pad"

fun LocaleResponse.formatLocale(): String {
    return LocaleUtils.format(label)
}

fun TerminationReasonResponse.isTerminationBlocking() = isCommentPossible || isTransferTermination()
fun TerminationReasonResponse.isTransferTermination() = code == "transfer"

/**
 * The Triple holds the formatted price (empty string when formatting gives null), then the parsed
 * date (may be null), then the file URL.
 */
fun InvoiceResponse.toInvoiceInfo(context: Context): Triple<String, Date?, String> = Triple(
    CurrencyFormatter.formatPrice(context, amount, currencyCode).orEmpty(),
    DateConverter.getInstance().parse(this.date),
    fileUrl
)
