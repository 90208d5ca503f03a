/*
 * Runs the second step of taking a subscription. On it the user enters a postal address, picks a
 * country from a separate picker screen, chooses a gazette language from a dropdown, edits the
 * gazette name and picks a name-day option. Two collectors observe the view model's `uiState`
 * while the screen is started: one rebinds the whole form and handles submit results, the other
 * only toggles the loader. A submit reads the raw field texts and passes them to
 * `viewModel.submit`. The outcome comes back through `uiState` as a `submitResult`, which either
 * opens the recap or flags fields, and is then cleared. Field contents are saved to and restored
 * from the instance-state bundle by hand under fixed string keys.
 */
package com.weldato.famileo.app.takeSubscription

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.R
import com.weldato.famileo.app.common.contentpicker.ContentPickerActivity
import com.weldato.famileo.databinding.ActivityTakeSubscriptionStep2Binding
import com.weldato.famileo.service.api.model.LocaleResponse
import com.weldato.famileo.service.api.model.displayName
import dialogs.GazetteNameInfoDialog
import dialogs.NameDayInfoDialog
import errors.ErrorDialogs
import extensions.TakeSubscriptionIntents
import extensions.TakeSubscriptionNavigation
import extensions.FormViewUtils.clearError as resetError
import extensions.resolve
import extensions.setupDropdown
import extensions.FormViewUtils.showError
import extensions.text
import formatting.GazetteNameFormatter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import locale.CountryCodes
import locale.LocaleMatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import subscription.Step2UiState
import subscription.TakeSubscriptionStep2ViewModel

class TakeSubscriptionStep2Activity :
    BaseActivity<ActivityTakeSubscriptionStep2Binding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityTakeSubscriptionStep2Binding =
        ActivityTakeSubscriptionStep2Binding::inflate

    /**
     * Created lazily with the parameters read from the launching intent, so the first access, in
     * `loadAndObserve`, builds it.
     */
    val viewModel by viewModel<TakeSubscriptionStep2ViewModel> { resolveParameters() }

    private val gazetteFormatter: GazetteNameFormatter by inject()

    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity reaches STARTED.
     */
    private val contentPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A cancelled result, a missing extra or a blank label is ignored. Otherwise the
                // label is written into the country field and the address layout is switched to
                // match it.
                result.data?.getStringExtra(ContentPickerActivity.SELECTED_ITEM_KEY)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { label ->
                        binding.addressForm.countryInput.setText(label)
                        onCountryChanged(label)
                    }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Click listeners and text watchers are attached before the first state is rendered, so
        // the text that `bindForm` writes already passes through the watchers.
        setupClicks()
        loadAndObserve()
    }

    // region Lifecycle

    private fun loadAndObserve() {
        // Collectors are attached before `load` is requested. They only run while the activity is
        // at least STARTED and are restarted on each return to that state.
        observeUiState()
        viewModel.load(this)
    }

    private fun observeUiState() {
        // Equal consecutive states are skipped. Every distinct state rewrites all form fields from
        // `state.form`.
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged()
            .onEach(::renderState)
            .launchIn(lifecycleScope)
        // Shows or hides the loader only when the loading flag changes
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged { old, new -> old.isLoading == new.isLoading }
            .onEach { if (it.isLoading) showLoading() else hideLoading() }
            .launchIn(lifecycleScope)
    }

    private fun renderState(state: Step2UiState) {
        // On a load failure only the default error dialog is shown, and the form is left unbound.
        if (state.status == Step2UiState.LoadStatus.Failure) {
            ErrorDialogs.showDefault(dialogHost)
            return
        }

        bindForm(state)
        // The address layout follows `form.countryName`, while the country field text is set from
        // `form.countryLabel` in `bindForm`.
        onCountryChanged(state.form.countryName)
        handleSubmitResult(state.submitResult)
    }

    private fun handleSubmitResult(result: Step2UiState.SubmitResult?) {
        // Null means no submit outcome is pending.
        if (result == null) return
        when (result.status) {
            Step2UiState.SubmitStatus.Success -> {
                // The recap gets the form currently held in the view model's state, not the field
                // texts.
                TakeSubscriptionNavigation.openRecap(this, viewModel.uiState.value.form)
            }
            Step2UiState.SubmitStatus.FormErrors -> {
                showFormErrors(result.errors)
            }
        }
        // Clearing the result stops the same outcome from being handled again when collection
        // restarts on the next STARTED and replays the current state.
        viewModel.resetSubmitResult()
    }

    /**
     * Gathers one message per error into a single dialog and flags the matching field. For
     * example, a `ZipCode` error with `zip_code_length` at 5 flags the zip code layout and adds
     * `quantityText(5, R.string.zip_code)`, whose plural form is chosen by 5.
     */
    private fun showFormErrors(errors: List<Step2UiState.FormError>) {
        val messages = buildList {
            for (error in errors) {
                when (error) {
                    Step2UiState.FormError.Address -> {
                        val length = resources.getInteger(R.integer.address_length)
                        // The qualified `this` is needed because inside `buildList` plain `this`
                        // is the list being built.
                        showError(binding.addressForm.addressLayout.inputLayout, this@TakeSubscriptionStep2Activity)
                        add(quantityText(length, R.string.address))
                    }
                    Step2UiState.FormError.ZipCode -> {
                        val length = resources.getInteger(R.integer.zip_code_length)
                        showError(binding.addressForm.zipCodeLayout, this@TakeSubscriptionStep2Activity)
                        add(quantityText(length, R.string.zip_code))
                    }
                    Step2UiState.FormError.City -> {
                        val length = resources.getInteger(R.integer.city_length)
                        showError(binding.addressForm.cityLayout, this@TakeSubscriptionStep2Activity)
                        add(quantityText(length, R.string.city))
                    }
                }
            }
        }
        ErrorDialogs.show(dialogHost, messages)
    }

    // endregion

    // region Actions

    private fun submitClick() {
        // Previous error flags are cleared first, so that after this submit only the fields it
        // reports are marked.
        clearErrors(binding, this)
        submit()
    }

    // endregion

    // region Setters

    private fun bindForm(state: Step2UiState) {
        // Called on every distinct state, so whatever the user has typed in these fields is
        // replaced with the state's form values.
        val form = state.form

        binding.addressForm.addressLayout.inputEditText.setText(form.addressLine)
        binding.addressForm.addressComplementLayout.inputEditText.setText(form.addressComplement)
        binding.addressForm.zipCodeInput.setText(form.zipCode)
        binding.addressForm.cityInput.setText(form.city)

        setNameDayStatus(binding, form.isNameDayEnabled)
        setupGazetteName(binding, state)
        setupLanguages(binding, state.locales, form.gazetteLanguage)
        setCountry(form.countryLabel)
    }

    private fun setupGazetteName(binding: ActivityTakeSubscriptionStep2Binding, state: Step2UiState) {
        val hint = state.form.nameHint

        // The info dialog listener is reattached on each render, replacing the previous one.
        binding.gazetteNameInfoIcon.setOnClickListener {
            GazetteNameInfoDialog(this@TakeSubscriptionStep2Activity, isCreateGazette = true, shouldUpdateHint = true).show()
        }

        setGazetteHint(hint)
        binding.gazetteNameLayout.inputEditText.setText(state.form.gazetteName(gazetteFormatter))
        // When focus leaves the gazette name while it is empty, the name is refilled with the
        // generated default from `buildGazetteName`.
        binding.gazetteNameLayout.inputEditText.onFocusChangeListener =
            android.view.View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && binding.gazetteNameLayout.text.isEmpty()) {
                    resetGazetteName()
                }
            }

        setGazetteHelper()
    }

    private fun setupLanguages(
        binding: ActivityTakeSubscriptionStep2Binding,
        locales: List<LocaleResponse>,
        selectedLanguageCode: String
    ) {
        // The dropdown shows each locale's `displayName`, and the state's language code is passed
        // as the current selection.
        val languageValues = locales.map { it.displayName }
        setupDropdown(
            binding.gazetteLanguageInput,
            this,
            languageValues,
            selectedLanguageCode
        )
    }

    private fun setCountry(selectedCountry: String) {
        // The `false` argument asks the auto-complete view not to run its filter for this
        // programmatic text.
        binding.addressForm.countryInput.setText(selectedCountry, false)
    }

    private fun setGazetteHint(hint: String) {
        // Fills the hint template with the given value. On render that value is `form.nameHint`,
        // and after a language change it is the selected language code.
        binding.gazetteNameLayout.setHint(resolve(
            R.string.gazette_name_hint,
            hint
        ))
    }

    private fun setGazetteHelper() {
        val helper = getString(R.string.gazette_name_helper)
        binding.gazetteNameLayout.setHelperText(helper, 2)
    }

    private fun setNameDayStatus(binding: ActivityTakeSubscriptionStep2Binding, isNameDayEnabled: Boolean) {
        // Checks the enabled button when the flag is true and the optional button otherwise.
        // `isNameDayChecked` reads the choice back by the same enabled id.
        val nameDayButtonIdToCheck = if (isNameDayEnabled) {
            R.id.nameDayEnabled
        } else {
            R.id.nameDayOptional
        }

        binding.nameDayDisplayRadioGroup.check(nameDayButtonIdToCheck)
        // Any change of choice in the group scrolls the group into view.
        binding.nameDayDisplayRadioGroup.setOnCheckedChangeListener { _, _ ->
            scrollToNameDay(binding)
        }

        binding.nameDayInfoIcon.setOnClickListener {
            NameDayInfoDialog(
                activity = this@TakeSubscriptionStep2Activity,
                shouldShowEasyToUnderstandVersion = true
            ).show()
        }
    }

    // endregion

    // region Callbacks

    private fun setupClicks() {
        binding.backButton.setOnClickListener {
            // Delegates to the dispatcher so that any registered back callbacks run before the
            // default back handling.
            onBackPressedDispatcher.onBackPressed()
        }

        // Both the field and its end icon open the same picker.
        binding.addressForm.countryInput.setOnClickListener { openCountryPicker() }

        binding.addressForm.countryLayout.setEndIconOnClickListener { openCountryPicker() }

        binding.submitButton.setOnClickListener {
            submitClick()
        }

        setupTextWatchers(binding)
    }

    private fun setupTextWatchers(binding: ActivityTakeSubscriptionStep2Binding) {
        binding.gazetteNameLayout.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Tells the view model after every edit whether the text equals the generated
                // default name. A null buffer counts as not matching.
                viewModel.onGazetteNameMatched(s?.contentEquals(buildGazetteName()) == true)
            }
        })

        binding.gazetteLanguageInput.addTextChangedListener(object : TextWatcher {
            // Holds the text seen before each change, so `afterTextChanged` can compare the old
            // and new text.
            private var previousText: CharSequence? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val previous = previousText
                // Nothing happens when the earlier text was null or empty, as when the field is
                // first filled, or when it equals the new text.
                if (previous == null || previous.isEmpty() || previous.contentEquals(s)) return
                // After a real language change, such as one dropdown entry replacing another, the
                // hint is updated and the gazette name is regenerated for the newly selected
                // language.
                updateGazetteHint()
                resetGazetteName()
            }
        })
    }

    private fun openCountryPicker() {
        // With no countries in the state, the picker opens with an empty list.
        val options = viewModel.uiState.value.countries?.values ?: emptyList()
        val intent = ContentPickerActivity.newIntent(
            context = this,
            titleRes = R.string.country,
            items = options.toTypedArray(),
            showSearch = true
        )
        contentPickerLauncher.launch(intent)
    }

    private fun onCountryChanged(selectedCountry: String?) {
        if (selectedCountry != null) {
            // The displayed label is mapped back to a code through the state's countries. Only the
            // code "GB" passes `true` to `applyAddressLayout`.
            val code = CountryCodes.codeFor(viewModel.uiState.value.countries, selectedCountry)
            binding.addressForm.applyAddressLayout(this, code == "GB")
        }
    }

    // endregion

    // region Utils

    private fun resetGazetteName() {
        // Overwrites whatever the user typed in the gazette name field.
        binding.gazetteNameLayout.inputEditText.setText(buildGazetteName())
    }

    private fun buildGazetteName(): String {
        val form = viewModel.uiState.value.form
        // Built from the first and last names in the state's form and the language currently shown
        // in the dropdown, with `shouldShowSelectedName` turned off.
        return gazetteFormatter.format(
            firstName = form.firstName,
            lastName = form.lastName,
            gazetteLanguageCode = selectedLanguageCode(),
            shouldShowSelectedName = false
        )
    }

    private fun updateGazetteHint() {
        setGazetteHint(selectedLanguageCode())
    }

    private fun selectedLanguageCode(): String {
        val locales = viewModel.uiState.value.locales
        // Maps the dropdown's displayed text back to a locale code using the state's locales.
        return LocaleMatcher.findCode(locales, binding.gazetteLanguageInput.text())
    }

    private fun submit() {
        // Country and language are sent as the labels shown on screen, not as codes. The name-day
        // choice is read from the radio group.
        viewModel.submit(
            context = this,
            address = binding.addressForm.addressLayout.text,
            addressComplement = binding.addressForm.addressComplementLayout.text,
            zipCode = binding.addressForm.zipCodeInput.text(),
            city = binding.addressForm.cityInput.text(),
            country = binding.addressForm.countryInput.text.toString(),
            gazetteLanguage = binding.gazetteLanguageInput.text.toString(),
            isNameDayEnabled = isNameDayChecked(binding),
            gazetteName = binding.gazetteNameLayout.text
        )
    }

    private fun clearErrors(binding: ActivityTakeSubscriptionStep2Binding, context: Context) {
        listOf(
            binding.addressForm.addressLayout.inputLayout,
            binding.addressForm.zipCodeLayout,
            binding.addressForm.cityLayout
        ).forEach { resetError(it, context) }
    }

    private fun scrollToNameDay(binding: ActivityTakeSubscriptionStep2Binding) {
        val nameDayDisplay = binding.nameDayDisplayRadioGroup
        // Asks the group's parent to treat the group as the focused child. A scrolling parent
        // responds by bringing the group into view.
        nameDayDisplay.parent.requestChildFocus(nameDayDisplay, nameDayDisplay)
    }

    private fun isNameDayChecked(binding: ActivityTakeSubscriptionStep2Binding): Boolean {
        // True only when the enabled button is checked. The optional button, or no checked button,
        // gives false.
        return binding.nameDayDisplayRadioGroup.checkedRadioButtonId == R.id.nameDayEnabled
    }

    private fun quantityText(quantity: Int, @StringRes resId: Int): String {
        // The plural form is chosen by `quantity`, and the field name and the quantity fill the
        // string's arguments.
        return resources.getQuantityString(R.plurals.field_length_error, quantity, getString(resId), quantity)
    }

    /**
     * Wraps the values that `TakeSubscriptionIntents` reads from the launching intent, for the
     * view model's constructor.
     */
    private fun resolveParameters() = parametersOf(TakeSubscriptionIntents.parametersFrom(intent))

    // endregion

    // region Save instance state

    // Restores the form fields by hand, without the default view state restoration
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The keys must match those written in `onSaveInstanceState`. A missing key yields null,
        // which leaves the field empty.
        binding.addressForm.addressLayout.inputEditText.setText(savedInstanceState.getString("address"))
        binding.addressForm.addressComplementLayout.inputEditText
            .setText(savedInstanceState.getString("addressComplement"))
        binding.addressForm.zipCodeInput.setText(savedInstanceState.getString("zipCode"))
        binding.addressForm.cityInput.setText(savedInstanceState.getString("city"))
        binding.addressForm.countryInput.setText(savedInstanceState.getString("country"))
        binding.gazetteLanguageInput.setText(savedInstanceState.getString("gazetteLanguage"))
        binding.gazetteNameLayout.inputEditText.setText(savedInstanceState.getString("gazetteName"))
        // A missing flag reads as false, which checks the optional button. Both buttons are set
        // explicitly.
        val isNameDayEnabled = savedInstanceState.getBoolean("isNameDayEnabled")
        binding.nameDayEnabled.isChecked = isNameDayEnabled
        binding.nameDayOptional.isChecked = !isNameDayEnabled
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The default view-hierarchy state is saved first, then each field is stored under the key
        // that `onRestoreInstanceState` reads back.
        super.onSaveInstanceState(outState)
        outState.putString("address", binding.addressForm.addressLayout.text)
        outState.putString("addressComplement", binding.addressForm.addressComplementLayout.text)
        outState.putString("zipCode", binding.addressForm.zipCodeInput.text())
        outState.putString("city", binding.addressForm.cityInput.text())
        outState.putString("country", binding.addressForm.countryInput.text())
        outState.putString("gazetteLanguage", binding.gazetteLanguageInput.text())
        outState.putString("gazetteName", binding.gazetteNameLayout.text)
        outState.putBoolean("isNameDayEnabled", isNameDayChecked(binding))
    }

    // endregion

    companion object
}
