package com.weldato.famileo.service.api.model

import json.JsonKey

/**
 * Nullable, so null stays distinct from false and callers must pick a default.
 */
data class FamilyWallUpdateInfoResponse(
    @JsonKey("wall_update_needed")
    var updateNeeded: Boolean?
)
