/*
 * Drives the two steps of activating a box, and each step publishes an immutable state through a
 * read-only StateFlow that the screen observes. Step 1 looks up a code on the backend. It reports
 * the outcome as a one-shot event, which the screen clears with onEventHandled, or as an error
 * dialog for an HTTP failure. Timeouts and other failures become retry variants once a lookup has
 * already failed. Step 2 takes the booking details and id from StepData, books the chosen date,
 * and on success carries the payment URL.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import booking.BookingDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import steps.StepData
import subscription.SubscriptionApi
import subscription.toPart
import java.io.InterruptedIOException

sealed class ActivateBoxStep1Event {
    data class Activated(val code: String, val id: Long, val bookingDetails: BookingDetails) : ActivateBoxStep1Event()
    object Timeout : ActivateBoxStep1Event()
    object GenericError : ActivateBoxStep1Event()
    object RetryTimeout : ActivateBoxStep1Event()
    object RetryError : ActivateBoxStep1Event()
}

data class ActivateBoxStep1State(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val showErrorDialog: Boolean = false,
    val event: ActivateBoxStep1Event? = null
)

/** Box step 1: the box code, looked up on the backend. */
class ActivateBoxStep1ViewModel(private val api: SubscriptionApi = SubscriptionApi.create()) : ViewModel() {

    private val mutableState = MutableStateFlow(ActivateBoxStep1State())
    val state: StateFlow<ActivateBoxStep1State> = mutableState

    /** Whether the last lookup failed for want of an answer; a second failure is a failed retry. */
    private var failedBefore = false

    fun submit(code: String) {
        // A blank code never reaches the backend. isError and showErrorDialog are set together
        // here, but they are cleared separately by clearError and onErrorDialogDismissed.
        if (code.isBlank()) {
            mutableState.update { it.copy(isError = true, showErrorDialog = true) }
            return
        }
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val next = try {
                // The blocking Rx call runs on the IO dispatcher so the main thread is not held.
                // The code is trimmed both here and in the Activated event.
                val box = withContext(Dispatchers.IO) { api.getBox(code.trim()).blockingGet() }
                failedBefore = false
                // The new state is fresh rather than a copy, so isLoading and any earlier error
                // flags are dropped on success.
                ActivateBoxStep1State(event = ActivateBoxStep1Event.Activated(code.trim(), box.id, box))
            } catch (e: Exception) {
                // blockingGet can wrap a checked exception in a RuntimeException, so the cause is
                // unwrapped; a RuntimeException caused by an InterruptedIOException therefore
                // counts as a timeout.
                val cause = (e as? RuntimeException)?.cause ?: e
                when {
                    // HTTP errors are tested on the exception itself and leave failedBefore
                    // untouched, so they neither start nor end a retry sequence.
                    e is HttpException -> ActivateBoxStep1State(isError = true, showErrorDialog = true)
                    // The first timeout gives Timeout and any later one gives RetryTimeout.
                    // failedBefore stays true until a lookup succeeds, so a timeout followed by
                    // another kind of failure gives RetryError.
                    cause is InterruptedIOException -> ActivateBoxStep1State(
                        event = if (failedBefore) ActivateBoxStep1Event.RetryTimeout else ActivateBoxStep1Event.Timeout
                    ).also { failedBefore = true }
                    else -> ActivateBoxStep1State(
                        event = if (failedBefore) ActivateBoxStep1Event.RetryError else ActivateBoxStep1Event.GenericError
                    ).also { failedBefore = true }
                }
            }
            // Every outcome replaces the whole state, and this also turns isLoading off.
            mutableState.value = next
        }
    }

    fun clearError() = mutableState.update { it.copy(isError = false) }

    fun onErrorDialogDismissed() = mutableState.update { it.copy(showErrorDialog = false) }

    fun onEventHandled() = mutableState.update { it.copy(event = null) }
}

data class ActivateBoxStep2State(
    val details: BookingDetails? = null,
    val selectedDate: String? = null,
    val isError: Boolean = false,
    val showErrorDialog: Boolean = false,
    val isSuccess: Boolean = false,
    val paymentUrl: String? = null
)

/** Box step 2: the first gazette's date, booked on the backend before the payment page. */
class ActivateBoxStep2ViewModel(
    private val stepData: StepData,
    private val api: SubscriptionApi = SubscriptionApi.create()
) : ViewModel() {

    private val mutableState = MutableStateFlow(ActivateBoxStep2State(details = stepData.bookingDetails))
    val state: StateFlow<ActivateBoxStep2State> = mutableState

    fun selectDate(position: Int) = mutableState.update {
        // An out-of-range position or missing details gives a null date, which submit then
        // rejects. Any choice clears the error flag.
        it.copy(selectedDate = it.details?.dates?.getOrNull(position), isError = false)
    }

    fun submit() {
        val date = mutableState.value.selectedDate
        val id = stepData.id
        // The backend is called only when there is both a chosen date and the id from step 1.
        if (date == null || id == null) {
            mutableState.update { it.copy(isError = true, showErrorDialog = true) }
            return
        }
        viewModelScope.launch {
            // Any failure, whether thrown on the IO dispatcher or by blockingGet, becomes null and
            // so shows the error dialog.
            val booking = runCatching { withContext(Dispatchers.IO) { api.bookDate(id, date.toPart()).blockingGet() } }.getOrNull()
            mutableState.update {
                if (booking == null) it.copy(isError = true, showErrorDialog = true)
                else it.copy(isSuccess = true, paymentUrl = booking.paymentUrl)
            }
        }
    }

    /**
     * Only isSuccess is cleared; paymentUrl stays in the state.
     */
    fun finish() = mutableState.update { it.copy(isSuccess = false) }

    fun onErrorDialogDismissed() = mutableState.update { it.copy(showErrorDialog = false) }
}
