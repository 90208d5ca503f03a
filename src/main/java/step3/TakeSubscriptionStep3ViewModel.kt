/*
 * Holds the formula and first gazette date choice in one StateFlow that pairs the form with the
 * subscription info it completes. load fills the formula list in the background, selectFormula and
 * selectDate record the user's picks, and validate checks that the date belongs to the chosen
 * formula. On success, validate also copies the formula and date into the info. The result is a
 * one-shot signal that the screen clears with onResultHandled once it has acted on it.
 */
package step3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldato.famileo.service.FormulaResponse
import form.SubmitResult
import form.SubmitResultType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.FormError
import takesubscription.TakeSubscriptionInfo
import viewmodel.loadFormulas

/** The chosen formula as the screen reads it: its name and first gazette dates. */
data class SelectedFormula(private val formula: FormulaResponse) {
    val name: String? get() = formula.name
    val dates: List<String> get() = formula.gazetteDates.orEmpty()
}

data class FormState(
    val isLoading: Boolean = false,
    val formulas: List<FormulaResponse> = emptyList(),
    val selectedFormulaIndex: Int = -1,
    val selectedDate: String? = null,
    val result: SubmitResult? = null
) {
    /**
     * Indexes without a bound check, so it can only be read once formulas are loaded and
     * selectedFormulaIndex is within them; with the default -1 the lookup throws.
     */
    val selectedFormula: SelectedFormula get() = SelectedFormula(formulas[selectedFormulaIndex])
    /**
     * getOrNull makes this empty when no formula is selected or the list is still empty; for
     * example, index 2 with two formulas gives no dates.
     */
    val availableDates: List<String> get() = formulas.getOrNull(selectedFormulaIndex)?.gazetteDates.orEmpty()
}

data class TakeSubscriptionStep3State(val formState: FormState, val takeSubscriptionInfo: TakeSubscriptionInfo)

/** Step 3 of the standard flow: the formula and its first gazette date. */
class TakeSubscriptionStep3ViewModel(info: TakeSubscriptionInfo, selectedIndex: Int) : ViewModel() {

    /**
     * The index from the constructor is kept while formulas stay empty until load completes.
     */
    private val mutableState = MutableStateFlow(TakeSubscriptionStep3State(FormState(selectedFormulaIndex = selectedIndex), info))
    val state: StateFlow<TakeSubscriptionStep3State> = mutableState

    /**
     * update may rerun the lambda on contention, so change must only build a new FormState;
     * takeSubscriptionInfo is carried over untouched.
     */
    private fun updateForm(change: (FormState) -> FormState) = mutableState.update { it.copy(formState = change(it.formState)) }

    fun load() {
        updateForm { it.copy(isLoading = true) }
        viewModelScope.launch {
            // A null list becomes empty, so a failed load shows no formulas instead of a loading
            // state that never ends.
            val formulas = loadFormulas(mutableState.value.takeSubscriptionInfo).orEmpty()
            updateForm { it.copy(isLoading = false, formulas = formulas) }
        }
    }

    /**
     * The date is cleared because dates belong to one formula and the old one may not exist in the
     * new formula.
     */
    fun selectFormula(index: Int) = updateForm { it.copy(selectedFormulaIndex = index, selectedDate = null) }

    fun selectDate(date: String) = updateForm { it.copy(selectedDate = date) }

    fun validate() = mutableState.update { state ->
        val form = state.formState
        val date = form.selectedDate
        // A missing date, or one outside the selected formula's dates, is rejected; with index -1
        // every date fails, since availableDates is empty.
        if (date == null || date !in form.availableDates) {
            state.copy(formState = form.copy(result = SubmitResult(SubmitResultType.FormErrors, listOf(FormError.GazetteDate))))
        } else {
            // The date being found in availableDates proves the index is in range, so the indexing
            // below cannot throw.
            state.copy(
                formState = form.copy(result = SubmitResult(SubmitResultType.Success)),
                takeSubscriptionInfo = state.takeSubscriptionInfo.copy(formula = form.formulas[form.selectedFormulaIndex], gazetteDate = date)
            )
        }
    }

    /**
     * Clearing the result stops a re-collected state from handling the same outcome twice.
     */
    fun onResultHandled() = updateForm { it.copy(result = null) }
}
