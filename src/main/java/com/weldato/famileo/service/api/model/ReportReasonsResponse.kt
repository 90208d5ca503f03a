package com.weldato.famileo.service.api.model

/** The reasons the backend offers for reporting one post or profile. */
data class ReportReasonsResponse(val reasons: List<String>)
