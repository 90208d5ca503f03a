package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldato.famileo.service.Formula
import com.weldato.famileo.service.FormulaResponse
import com.weldato.famileo.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Family
import model.SubscriptionEvent
import subscription.SubscriptionApi
import com.weldato.famileo.app.BaseViewModel

/** The formulas that the plan choice lists, with their loading flag and a pending event. */
data class SubscriptionData(
    val isLoading: Boolean = false,
    val formulas: List<FormulaResponse> = emptyList(),
    val event: SubscriptionEvent? = null
)

data class SubscriptionUiState(
    val isLoading: Boolean = false,
    val family: Family? = null,
    val data: SubscriptionData = SubscriptionData()
)

/**
 * The current family's subscription (subscription screen) and the formulas on offer (plan choice),
 * both from the backend.
 */
class SubscriptionViewModel(private val api: SubscriptionApi = SubscriptionApi.create()) : ViewModel() {

    /** Starts loading: the subscription screen loads on resume, and shows its error only for a failed answer. */
    private val mutableState = MutableStateFlow(SubscriptionUiState(isLoading = true))
    val uiState: StateFlow<SubscriptionUiState> = mutableState
    val state: StateFlow<SubscriptionUiState> = mutableState

    /** Nothing runs in the background between screens, so there is nothing to pause or resume. */
    fun onScreenResumed() = Unit

    fun onScreenPaused() = Unit

    fun loadSubscription() {
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val family = runCatching {
                withContext(Dispatchers.IO) { api.getFamilySubscription(AppPreferences().currentPadId).blockingGet() }
            }.getOrNull()
            mutableState.update { it.copy(isLoading = false, family = family) }
        }
    }

    fun loadFormulas(country: String = "FR") {
        mutableState.update { it.copy(data = it.data.copy(isLoading = true)) }
        viewModelScope.launch {
            val formulas: List<Formula>? = runCatching {
                withContext(Dispatchers.IO) { BaseViewModel.apiService.fetchFormulas(country).blockingGet() }
            }.getOrNull()
            mutableState.update {
                it.copy(data = SubscriptionData(
                    formulas = formulas.orEmpty(),
                    event = if (formulas == null) SubscriptionEvent.ShowError else null
                ))
            }
        }
    }

    fun consumeEvent() {
        mutableState.update { it.copy(data = it.data.copy(event = null)) }
    }
}
