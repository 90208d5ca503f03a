/*
 * Shows the formulas loaded by the step 3 view model, lets the user pick one and then one of its
 * dates, and submits the choice for validation. onCreate builds the adapter, wires the views, then
 * registers state collectors and calls load. Each state redraws the list and the selected
 * formula's details. A submit result is acted on once and then cleared through onResultHandled.
 * Success opens step 4, and form errors mark the date field.
 */
package com.weldato.famileo.app.takeSubscription.standard

import adapter.FormulaAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldato.famileo.databinding.ActivityTakeSubscriptionStep3Binding
import dialog.MessageDialog
import extensions.getTakeSubscriptionInfo
import extensions.hideError
import extensions.setDropdownItems
import extensions.showError
import extensions.startTakeSubscriptionStep4
import extensions.toDisplayDate
import model.FormError
import form.SubmitResult
import form.SubmitResultType
import app.navigation.html as parseHtml
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger.Companion.showErrors
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.weldato.famileo.R.string as StringRes
import step3.TakeSubscriptionStep3State
import step3.TakeSubscriptionStep3ViewModel
import com.weldato.famileo.app.BaseActivity

class TakeSubscriptionStep3Activity : BaseActivity<ActivityTakeSubscriptionStep3Binding>() {
  private lateinit var formulaAdapter: FormulaAdapter
  /**
   * The view model is created with the subscription info read from the launching intent and the
   * value 0.
   */
  private val viewModel: TakeSubscriptionStep3ViewModel by viewModel {
    parametersOf(intent.getTakeSubscriptionInfo(), 0)
  }

  override fun bindingInflater(): (LayoutInflater) -> ActivityTakeSubscriptionStep3Binding =
    ActivityTakeSubscriptionStep3Binding::inflate

  private fun clearDateLayoutError(binding: ActivityTakeSubscriptionStep3Binding, context: Context) {
    binding.dateLayout.hideError(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Built before setupViews attaches it to the list. Tapping a formula selects it in the view
    // model and empties the date field.
    formulaAdapter =
      FormulaAdapter(this, onFormulaSelected = { formulaIndex ->
        selectFormula(formulaIndex)
      })

    setupViews()
    loadData()
  }

  override fun onDestroy() {
    binding.formulaList.adapter = null
    super.onDestroy()
  }

  private fun observeState() {
    // Two collectors run while the activity is at least STARTED: this one redraws the screen on
    // every state, and the one below only toggles the loading indicator.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.state.collect { state ->
            updateUi(state)
          }
        }
      }
    }

    // Shows the loading indicator while the form is loading.
    viewModel.state
      .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
      .map { state -> state.formState.isLoading }
      .distinctUntilChanged()
      .onEach { isLoading ->
        if (isLoading) {
          // distinctUntilChanged above makes this run only when the loading flag flips, so
          // repeated loading states do not show the indicator again.
          showLoading()
        } else {
          hideLoading()
        }
      }
      .launchIn(lifecycleScope)
  }

  private fun selectFormula(formulaIndex: Int) {
    viewModel.selectFormula(formulaIndex)
    // The entered date belongs to the formula chosen before, so it is emptied. The new formula's
    // dates reach the dropdown when updateUi gets the next state.
    binding.dateInput.text.clear()
  }

  private fun showFormErrors(errors: List<FormError>) {
    // Gathers one message per error, and each GazetteDate error also marks the date field. All
    // messages are passed to the message container in one call.
    val errorMessages = mutableListOf<String>()
    errors.forEach { error ->
      when (error) {
        FormError.GazetteDate -> {
          binding.dateLayout.showError(this)
          errorMessages.add(getString(StringRes.requiredFieldError, getString(StringRes.gazetteDateLabel)))
        }
      }
    }
    messageContainer.showErrors(errorMessages)
  }

  private fun setupValidationButton() {
    // setOnClickListener replaces any earlier listener, so calling this on every state update
    // still leaves one listener.
    binding.validationButton.setOnClickListener { viewModel.validate() }
  }

  private fun setContentVisible(visible: Boolean) {
    binding.content.isVisible = visible
  }

  private fun setupViews() {
    binding.formulaList.layoutManager = LinearLayoutManager(this)
    binding.formulaList.adapter = formulaAdapter
    binding.infoButton.setOnClickListener {
      showInfoDialog()
    }
    binding.datePickerButton.setOnClickListener {
      binding.dateInput.showDropDown()
    }
    // The position is looked up in the current state's availableDates, while the dropdown lists
    // the selected formula's dates. The lookup relies on both lists having the same order.
    binding.dateInput.setOnItemClickListener { _, _, position, _ ->
      viewModel.selectDate(viewModel.state.value.formState.availableDates[position])
    }
  }

  private fun loadData() {
    // The collectors registered here start only once the activity reaches STARTED, while load is
    // called right away.
    observeState()
    viewModel.load()
  }

  private fun showInfoDialog() {
    val infoText = getString(StringRes.infoDialogMessage).parseHtml()
    val gazetteInfoTitle = getString(StringRes.infoDialogTitle)
    MessageDialog(this, gazetteInfoTitle, infoText).show()
  }

  private fun updateUi(state: TakeSubscriptionStep3State) {
    val formState = state.formState

    // An empty formula list is handled like loading. For example, formulas = [] with isLoading
    // false still hides the content and the validation button.
    if (formState.isLoading || formState.formulas.isEmpty()) {
      binding.validationButton.isGone = true
      setContentVisible(false)
    } else {
      formulaAdapter.submitList(formState.formulas)
      formulaAdapter.setSelectedFormula(formState.selectedFormulaIndex)
      // The index is checked before selectedFormula is read. With 3 formulas, an index of -1 or 3
      // shows the list but leaves the button and the date group untouched.
      if (formState.selectedFormulaIndex in formState.formulas.indices) {
        val selectedFormula = formState.selectedFormula
        setupValidationButton()
        binding.validationButton.isVisible = true
        binding.selectedFormulaGroup.isVisible = true
        binding.selectedFormulaName.setText(selectedFormula.name)
        binding.dateInput.setDropdownItems(
          this,
          selectedFormula.dates.map { it.toDisplayDate() },
        )
      }
      setContentVisible(true)
      // A pending result is handled on each state that carries it, until onResultHandled clears
      // it.
      formState.result?.let { result ->
        handleResult(result)
      }
    }
  }

  private fun handleResult(result: SubmitResult) {
    when (result.type) {
      SubmitResultType.Success -> {
        clearDateLayoutError(binding, this)
        // Step 4 receives the info from the view model's current state, not from the intent.
        startTakeSubscriptionStep4(viewModel.state.value.takeSubscriptionInfo)
      }
      SubmitResultType.FormErrors -> showFormErrors(result.errors)
    }
    // Reported after both outcomes, so the next state emission does not handle the same result
    // again.
    viewModel.onResultHandled()
  }
}
