/*
 * Gson model that carries only the pad id, under the "pad_id" key.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class DuplicateOption(
    @SerializedName("pad_id")
    val padId: Long
)
