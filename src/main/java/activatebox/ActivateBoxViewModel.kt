/*
 * Activates the booked box and publishes the outcome as a state flow. setTakeSubscriptionInfo
 * stores the booking and starts activate(). activate() can run again later as a retry with the
 * stored box id. Each run ends confirmed, pending, with a dialog effect or with a retry effect.
 */
package activatebox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import subscription.SubscriptionApi
import takesubscription.TakeSubscriptionInfo

enum class ActivateBoxEffect { ShowDialog, ShowRetry, Finished }

/** The box is pending until the backend confirms its activation. */
data class ActivateBoxState(private val confirmed: Boolean = false, private val effect: ActivateBoxEffect? = null) {
    fun isReady(): Boolean = confirmed
    fun effect(): ActivateBoxEffect? = effect
}

/** Box step 4: activates the booked box; a refusal shows a dialog, no answer offers a retry. */
class ActivateBoxViewModel(private val api: SubscriptionApi = SubscriptionApi.create()) : ViewModel() {

    private val mutableStates = MutableStateFlow(ActivateBoxState())
    val states: StateFlow<ActivateBoxState> = mutableStates
    private var info: TakeSubscriptionInfo? = null

    fun setTakeSubscriptionInfo(takeSubscriptionInfo: TakeSubscriptionInfo) {
        info = takeSubscriptionInfo
        activate()
    }

    fun activate() {
        // Without stored info or a box id nothing runs, and the state keeps its last value.
        val id = info?.boxId ?: return
        // Going back to pending clears an earlier effect. A second failure of the same kind is
        // then a new value, since StateFlow drops a value equal to the current one.
        mutableStates.value = ActivateBoxState()
        viewModelScope.launch {
            mutableStates.value = try {
                // The blocking call runs on the IO dispatcher, off the main thread.
                val response = withContext(Dispatchers.IO) { api.activateBox(id).blockingGet() }
                // Any status other than "confirmed" leaves the box pending with no effect.
                ActivateBoxState(confirmed = response.status == "confirmed")
            } catch (e: HttpException) {
                // A non-2xx HTTP answer counts as a refusal.
                ActivateBoxState(effect = ActivateBoxEffect.ShowDialog)
            } catch (e: Exception) {
                // Any other failure, such as a network error, offers a retry.
                ActivateBoxState(effect = ActivateBoxEffect.ShowRetry)
            }
        }
    }
}
