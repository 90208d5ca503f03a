package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code. currencyCode and postUnitLimit are nullable, so callers
 * must handle their absence.
 */
@Parcelize
data class FormulaResponse(
    @c_2("id") val id: Long,
    @c_2("name") val name: String,
    @c_2("price") val price: Int,
    @c_2("currency") val currencyCode: String?,
    @c_2("gazette_periodicity") val gazettePeriodicity: Int,
    @c_2("next_date_gazettes") val gazetteDates: List<String>,
    @c_2("post_unit_limit") val postUnitLimit: Int?
) : Parcelable
