/*
 * Wraps the Relationship list that Gson reads from the "relationships" JSON key.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import com.weldato.famileo.service.api.config.model.Relationship

data class RelationshipResponse(
    @SerializedName("relationships") var relationships: List<Relationship>
)
