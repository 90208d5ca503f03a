/*
 * Holds a formula as returned by the API, with Gson reading snake_case JSON keys and Parcelable
 * support so instances can travel through Android bundles.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FormulaResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: Int,
    @SerializedName("currency") val currencyCode: String?,
    @SerializedName("gazette_periodicity") val gazettePeriodicity: Int,
    @SerializedName("next_date_gazettes") val gazetteDates: List<String>,
    @SerializedName("post_unit_limit") val postUnitLimit: Int?
) : Parcelable
