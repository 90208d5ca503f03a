/*
 * Holds the address, country and gazette step in one StateFlow whose form wraps a
 * TakeSubscriptionInfo. load builds the sorted country list at once, then fetches the gazette
 * locales off the main thread and fills the country label. submit checks address, zip code and
 * city against resource limits and, whether they pass or not, writes every trimmed entry back into
 * the info. onGazetteNameMatched tells submit whether the name field still shows the generated
 * name. submitResult is one-shot and cleared by resetSubmitResult.
 */
package subscription

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.api.model.LocaleResponse
import formatting.GazetteNameFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale.CountryCodes
import locale.LocaleMatcher
import takesubscription.TakeSubscriptionInfo
import java.util.Locale

/**
 * status and countries stay null until load runs; isLoading covers only the locales request.
 */
data class Step2UiState(
    val status: LoadStatus? = null,
    val isLoading: Boolean = false,
    val form: Step2Form = Step2Form(TakeSubscriptionInfo()),
    val locales: List<LocaleResponse> = emptyList(),
    /** Country labels by their ISO code. */
    val countries: Map<String, String>? = null,
    val submitResult: SubmitResult? = null
) {
    enum class LoadStatus { Success, Failure }
    enum class SubmitStatus { Success, FormErrors }
    enum class FormError { Address, ZipCode, City }
    /**
     * errors is empty for Success and lists the failing fields for FormErrors.
     */
    data class SubmitResult(val status: SubmitStatus, val errors: List<FormError> = emptyList())
}

/** The step 2 form as the screen reads it, over the subscription info that it completes. */
data class Step2Form(val info: TakeSubscriptionInfo) {
    val firstName: String get() = info.firstName
    val lastName: String get() = info.lastName
    val addressLine: String get() = info.address
    val addressComplement: String get() = info.addressComplement
    val zipCode: String get() = info.zipCode
    val city: String get() = info.city
    val countryName: String get() = info.countryLabel
    val countryLabel: String get() = info.countryLabel
    val gazetteLanguage: String get() = info.gazetteLanguage
    val isNameDayEnabled: Boolean get() = info.isNameDayEnabled
    /** The gazette name's hint depends on the gazette language. */
    val nameHint: String get() = info.gazetteLanguage

    /**
     * A stored gazetteName wins; when submit stored null, the name is rebuilt from the current
     * names and language, so it follows later edits.
     */
    fun gazetteName(formatter: GazetteNameFormatter): String =
        info.gazetteName ?: formatter.format(firstName, lastName, gazetteLanguage, shouldShowSelectedName = false)
}

/** Step 2 of the subscription: the pad's address, country and gazette options. */
class TakeSubscriptionStep2ViewModel(info: TakeSubscriptionInfo) : ViewModel() {

    private val mutableState = MutableStateFlow(Step2UiState(form = Step2Form(info)))
    val uiState: StateFlow<Step2UiState> = mutableState

    /** Whether the gazette name is still the one built from the names and language. */
    private var gazetteNameMatched = true

    fun load(context: Context) {
        // Maps each ISO code to its display name in the default locale, for example "FR" to
        // "France" in English, sorted by name; associate keeps that order.
        val countries = Locale.getISOCountries().associateWith { Locale("", it).displayCountry }
            .entries.sortedBy { it.value }.associate { it.key to it.value }
        // Countries are published before the request, so they are available even when the locales
        // fail.
        mutableState.update { it.copy(isLoading = true, countries = countries) }
        viewModelScope.launch {
            // Any failure of the call becomes null, which marks the load as Failure.
            val locales = runCatching {
                withContext(Dispatchers.IO) { BaseViewModel.apiService.getLocales().blockingGet() }
            }.getOrNull()
            mutableState.update { state ->
                if (locales == null) return@update state.copy(isLoading = false, status = Step2UiState.LoadStatus.Failure)
                // Null codes and labels become empty strings, and the label of the stored country
                // code is filled in, left empty when the code has no entry.
                state.copy(
                    isLoading = false,
                    status = Step2UiState.LoadStatus.Success,
                    locales = locales.map { LocaleResponse(it.code.orEmpty(), it.label.orEmpty()) },
                    form = Step2Form(state.form.info.copy(countryLabel = countries[state.form.info.country].orEmpty()))
                )
            }
        }
    }

    fun onGazetteNameMatched(matched: Boolean) {
        // Kept outside the state because only submit reads it.
        gazetteNameMatched = matched
    }

    /** Each of address, zip code and city is required and no longer than its length. */
    fun submit(
        context: Context,
        address: String,
        addressComplement: String,
        zipCode: String,
        city: String,
        country: String,
        gazetteLanguage: String,
        isNameDayEnabled: Boolean,
        gazetteName: String
    ) {
        val resources = context.resources
        // A value fails when blank or when its trimmed length exceeds the integer resource; with a
        // limit of 5, " 75001 " passes and "750012" fails.
        fun invalid(value: String, length: Int) = value.isBlank() || value.trim().length > resources.getInteger(length)
        // Errors keep the order Address, ZipCode, City; the typed country and language are mapped
        // back to codes, and the old code is kept when no code matches.
        val errors = buildList {
            if (invalid(address, R.integer.address_length)) add(Step2UiState.FormError.Address)
            if (invalid(zipCode, R.integer.zip_code_length)) add(Step2UiState.FormError.ZipCode)
            if (invalid(city, R.integer.city_length)) add(Step2UiState.FormError.City)
        }
        // The entries are kept even when they fail, since each render fills the form from the state.
        mutableState.update { state ->
            state.copy(
                submitResult = if (errors.isEmpty()) Step2UiState.SubmitResult(Step2UiState.SubmitStatus.Success)
                else Step2UiState.SubmitResult(Step2UiState.SubmitStatus.FormErrors, errors),
                form = Step2Form(state.form.info.copy(
                    address = address.trim(),
                    addressComplement = addressComplement.trim(),
                    zipCode = zipCode.trim(),
                    city = city.trim(),
                    country = CountryCodes.codeFor(state.countries, country) ?: state.form.info.country,
                    countryLabel = country,
                    gazetteLanguage = LocaleMatcher.findCode(state.locales, gazetteLanguage).ifBlank { state.form.info.gazetteLanguage },
                    gazetteName = gazetteName.trim().takeUnless { gazetteNameMatched },
                    isNameDayEnabled = isNameDayEnabled
                ))
            )
        }
    }

    /**
     * Clearing the result stops a re-collected state from repeating navigation or error display.
     */
    fun resetSubmitResult() = mutableState.update { it.copy(submitResult = null) }
}
