package com.weldato.famileo.service.api.model

import C6.c_2
import relationship.Relationship

/**
 * relationships is a var, so the list can be replaced after construction.
 */
data class RelationshipResponse(
    @c_2("relationships") var relationships: List<Relationship>
)
