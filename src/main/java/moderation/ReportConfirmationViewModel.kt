package moderation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class ReportConfirmationState(val reportedId: Long, val userName: String?, val isReport: Boolean)

/** The confirmation of a sent report: what was reported, and whether it was a profile report. */
class ReportConfirmationViewModel(reportedId: Long, userName: String?, isReport: Boolean) : ViewModel() {
    val state: StateFlow<ReportConfirmationState> =
        MutableStateFlow(ReportConfirmationState(reportedId, userName, isReport))
}
