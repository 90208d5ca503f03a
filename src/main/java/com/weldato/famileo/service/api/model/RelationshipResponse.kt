package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2
import com.weldato.famileo.service.api.config.model.Relationship

/**
 * relationships is a var, so the list can be replaced after construction.
 */
data class RelationshipResponse(
    @c_2("relationships") var relationships: List<Relationship>
)
