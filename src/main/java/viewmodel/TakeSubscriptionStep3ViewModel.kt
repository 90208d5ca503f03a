/*
 * Holds step 3 of taking a subscription: the formulas for the subscription's country, the chosen
 * formula and its first gazette date. The form and the subscription info share one StateFlow.
 * validate checks the form and, on success, copies the formula and date into the info. The outcome
 * stays in result until consumeResult clears it.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.FormulaResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.FormError
import model.FormResult
import model.FormResultStatus
import takesubscription.TakeSubscriptionInfo

/**
 * A selectedIndex of -1 means no formula is chosen; getOrNull then finds no formula and no gazette
 * dates.
 */
data class Step3Form(
    val isLoading: Boolean = false,
    val formulas: List<FormulaResponse> = emptyList(),
    val selectedIndex: Int = -1,
    val selectedDate: String? = null,
    val result: FormResult? = null
) {
    /** The first gazette dates that the selected formula offers. */
    val gazetteDates: List<String> get() = formulas.getOrNull(selectedIndex)?.gazetteDates.orEmpty()
}

data class TakeSubscriptionStep3State(val form: Step3Form, val subscription: TakeSubscriptionInfo)

/** Loads the formulas for the pad's country; its formula and first gazette date complete [info]. */
suspend fun loadFormulas(info: TakeSubscriptionInfo): List<FormulaResponse>? = runCatching {
    /**
     * Any failure yields null, which the view model turns into an empty list.
     */
    withContext(Dispatchers.IO) { BaseViewModel.apiService.fetchFormulas(info.country).blockingGet() }
}.getOrNull()

/** Step 3 of the subscription: the formula and the first gazette date. */
class TakeSubscriptionStep3ViewModel(info: TakeSubscriptionInfo, selectedIndex: Int) : ViewModel() {

    private val mutableState = MutableStateFlow(TakeSubscriptionStep3State(Step3Form(selectedIndex = selectedIndex), info))
    val state: StateFlow<TakeSubscriptionStep3State> = mutableState

    // Every form change goes through here, so the subscription info is carried over unchanged.
    private fun updateForm(change: (Step3Form) -> Step3Form) = mutableState.update { it.copy(form = change(it.form)) }

    fun loadFormulas() {
        updateForm { it.copy(isLoading = true) }
        viewModelScope.launch {
            // This one-argument call resolves to the top-level loader, not to this method. A
            // failed load leaves an empty list and shows no error.
            val formulas = loadFormulas(mutableState.value.subscription).orEmpty()
            updateForm { it.copy(isLoading = false, formulas = formulas) }
        }
    }

    // Changing the formula drops the date, because the dates belong to a formula.
    fun selectFormula(index: Int) = updateForm { it.copy(selectedIndex = index, selectedDate = null) }

    fun selectDate(date: String) = updateForm { it.copy(selectedDate = date) }

    /** A formula with one of its gazette dates completes the subscription info. */
    fun validate() = mutableState.update { state ->
        val form = state.form
        val formula = form.formulas.getOrNull(form.selectedIndex)
        // The date must be one that the selected formula offers; a date left over from an earlier
        // formula list that is missing from gazetteDates is rejected.
        if (formula == null || form.selectedDate == null || form.selectedDate !in form.gazetteDates) {
            state.copy(form = form.copy(result = FormResult(FormResultStatus.FormErrors, listOf(FormError.GazetteDate))))
        } else {
            state.copy(
                form = form.copy(result = FormResult(FormResultStatus.Success)),
                subscription = state.subscription.copy(formula = formula, gazetteDate = form.selectedDate)
            )
        }
    }

    fun consumeResult() = updateForm { it.copy(result = null) }
}
