package com.weldato.famileo.service.api.model

/** A report: what is reported ("post" or "user") and its id, the reason, the causes and the comment. */
data class ReportRequest(
    val type: String,
    val reportedId: Long,
    val reason: String,
    val typeYou: Boolean,
    val typeOther: Boolean,
    val comment: String,
)
