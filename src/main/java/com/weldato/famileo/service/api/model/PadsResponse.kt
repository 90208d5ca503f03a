package com.weldato.famileo.service.api.model

import V6.c_2
import entity.Pad

/**
 * pads has no default, and its type still allows an empty list.
 */
data class PadsResponse(
    @c_2("pads") var pads: List<Pad>
)
