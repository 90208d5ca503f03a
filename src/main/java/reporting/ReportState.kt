package reporting

/** The report form: what is reported, the reasons offered, the choices made and the last result. */
data class ReportState(
    val reportedId: Long = 0L,
    val reportedUser: ReportedUser? = null,
    val isProfileReport: Boolean = false,
    val isAvailable: Boolean = true,
    val isLoading: Boolean = true,
    val reasons: List<String> = emptyList(),
    val selectedReason: String? = null,
    val typeYou: Boolean = false,
    val typeOther: Boolean = false,
    val formResult: FormResult? = null,
) {
    val isReasonSelected: Boolean get() = !selectedReason.isNullOrBlank()
    val isCauseSelected: Boolean get() = typeYou || typeOther
}

enum class FormResultType { FormErrors, Success, Failure }

enum class FormError { MissingReason, MissingComment }

data class FormResult(val type: FormResultType, val errors: List<FormError> = emptyList())
