/*
 * Gson fills this Serializable model from the JSON keys named in @SerializedName. The name, the
 * gazette date list and the currency code are nullable, so they can come back null.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FormulaResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Int,
    @SerializedName("gazette_periodicity") val gazettePeriodicity: Int,
    @SerializedName("next_date_gazettes") val gazetteDates: List<String>?,
    @SerializedName("currency") val currencyCode: String? = null
) : Serializable
