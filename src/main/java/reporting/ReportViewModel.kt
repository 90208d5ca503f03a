/*
 * Builds the report state from the post or the user and loads the reasons on creation; the screen
 * then sets the reason and causes and submits. Both requests run on the IO scheduler, deliver on
 * the main thread and end with the view model through AutoDispose. Their results only update the
 * state flow, and a form result stays there until clearFormResult.
 */
package reporting

import com.uber.autodispose.AutoDispose
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.api.model.ReportRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import post.Post

/**
 * Reports [post], or else the profile of [reportedUser]: loads the reasons the backend offers for
 * it, keeps the choices, checks the form and sends it.
 */
class ReportViewModel(
    private val reportedUser: ReportedUser?,
    private val post: Post?,
) : BaseViewModel() {

    /**
     * The reported id is the post's when there is one, else the user's, else 0. With no post the
     * report counts as a profile report, even when the user is null as well.
     */
    private val state = MutableStateFlow(
        ReportState(
            reportedId = post?.id ?: reportedUser?.id ?: 0L,
            reportedUser = reportedUser,
            isProfileReport = post == null,
        )
    )
    val reportState: StateFlow<ReportState> = state

    private val type: String get() = if (post == null) TYPE_USER else TYPE_POST

    init {
        loadReasons()
    }

    /** Nothing to report, or reasons that the backend refuses, make the report unavailable. */
    private fun loadReasons() {
        // Returns before any request is made, so loading ends at once.
        if (post == null && reportedUser == null) {
            state.update { it.copy(isAvailable = false, isLoading = false) }
            return
        }
        // On success the reasons are replaced and isAvailable keeps its current value.
        apiService.getReportReasons(type, state.value.reportedId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { response -> state.update { it.copy(isLoading = false, reasons = response.reasons) } },
                { state.update { it.copy(isLoading = false, isAvailable = false) } }
            )
    }

    fun selectReason(reason: String) = state.update { it.copy(selectedReason = reason) }

    fun selectTypeYou(checked: Boolean) = state.update { it.copy(typeYou = checked) }

    fun selectTypeOther(checked: Boolean) = state.update { it.copy(typeOther = checked) }

    fun clearFormResult() = state.update { it.copy(formResult = null) }

    /** A missing reason or comment gives their errors; a complete form is sent. */
    fun submitForm(details: String?) {
        val current = state.value
        // Both checks run, so a form with no reason and blank details gets both errors in one
        // result. The two cause flags are not checked here.
        val errors = listOfNotNull(
            FormError.MissingReason.takeIf { !current.isReasonSelected },
            FormError.MissingComment.takeIf { details.isNullOrBlank() },
        )
        if (errors.isNotEmpty()) {
            state.update { it.copy(formResult = FormResult(FormResultType.FormErrors, errors)) }
            return
        }
        state.update { it.copy(isLoading = true) }
        // Built from the state read before isLoading was set; only that flag changed, so the
        // values sent are the ones that were checked.
        val request = ReportRequest(type, current.reportedId, current.selectedReason.orEmpty(),
            current.typeYou, current.typeOther, details.orEmpty())
        apiService.sendReport(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe(
                { state.update { it.copy(isLoading = false, formResult = FormResult(FormResultType.Success)) } },
                { state.update { it.copy(isLoading = false, formResult = FormResult(FormResultType.Failure)) } }
            )
    }

    private companion object {
        const val TYPE_POST = "post"
        const val TYPE_USER = "user"
    }
}
