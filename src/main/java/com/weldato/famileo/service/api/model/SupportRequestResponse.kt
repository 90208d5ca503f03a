package com.weldato.famileo.service.api.model

/** The support team's answer to a support request. */
data class SupportRequestResponse(val message: String)
