/*
 * Reads "wall_update_needed". The type is nullable, so callers must handle a missing flag.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class FamilyWallUpdateInfoResponse(
    @SerializedName("wall_update_needed")
    var updateNeeded: Boolean?
)
