/*
 * Runs the third subscription step, where the user picks a formula and a gazette date before
 * moving on. onCreate builds the formula adapter, wires the views, then starts observing the view
 * model's state before asking it to load formulas. One state collection redraws the list, the
 * selected formula, the date dropdown and any pending result. A second collection only switches
 * the loading indicator when the loading flag changes. Each result is handled, then reported as
 * consumed, so navigation or error display happens once per result.
 */
package com.weldato.famileo.app.takeSubscription

import adapter.FormulaAdapter

import com.weldato.famileo.app.BaseActivity

import dialog.MessageDialog as InfoDialog

import extensions.FormViewUtils.clearError as clearFieldError
import extensions.formatDate
import extensions.navigateToNextStep
import extensions.parseRawModel
import extensions.setDropdownItems
import extensions.FormViewUtils.showError as showFieldError

import app.navigation.html as parseAsHtml

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldato.famileo.databinding.ActivityTakeSubscriptionStep3Binding

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import model.FormError
import model.FormResult
import model.FormResultStatus

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import com.weldato.famileo.R

import feedback.ErrorSnackbar

import viewmodel.TakeSubscriptionStep3State
import viewmodel.TakeSubscriptionStep3ViewModel

/**
 * Third step of taking a subscription: choosing a formula and a gazette date.
 *
 * @see BaseActivity
 */
class TakeSubscriptionStep3Activity : BaseActivity<ActivityTakeSubscriptionStep3Binding>() {

    /**
     * Created in onCreate before setupViews, which attaches it to the list; any earlier access
     * throws.
     */
    private lateinit var formulaAdapter: FormulaAdapter

    /* ---------- Lazy Injection ---------- */
    private val viewModel: TakeSubscriptionStep3ViewModel by viewModel { createParams() }

    /* ---------- Binding ---------- */
    override val bindingInflater: (LayoutInflater) -> ActivityTakeSubscriptionStep3Binding get() =
        ActivityTakeSubscriptionStep3Binding::inflate

    /* ---------- Lifecycle ---------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Selecting an item in the adapter is routed to selectFormula, which updates the view
        // model and clears the date field.
        formulaAdapter = FormulaAdapter(this, onItemSelected = ::onFormulaIndexSelected)

        setupViews()
        // Runs after setupViews so the first rendered state finds the adapter attached and the
        // listeners set.
        start()
    }

    override fun onDestroy() {
        // Detaching the adapter here makes the list drop its reference to it before the activity
        // is destroyed.
        binding.formulaList.adapter = null
        super.onDestroy()
    }

    /**
     * Supplies the model parsed from the launching intent, followed by the literal 0, as the view
     * model's creation parameters in that order.
     */
    private fun createParams() = parametersOf(intent.parseRawModel(), 0)

    /* ---------- On View Event ---------- */
    /**
     * Called when a formula item is selected
     * in [formulaAdapter].
     *
     * @param index Position of the selected item
     */
    private fun onFormulaIndexSelected(index: Int) = selectFormula(index)

    private fun selectFormula(index: Int) {
        viewModel.selectFormula(index)
        // The previous date is cleared because the date dropdown is rebuilt from the newly
        // selected formula's gazette dates on the next render.
        binding.dateInput.text.clear()
    }

    /**
     * Each error is flagged on its field and turned into a message, and all messages are then
     * shown together in one snackbar.
     */
    private fun showFormErrors(errors: List<FormError>) = errors.map { error ->
        when (error) {
            FormError.GazetteDate -> binding.dateLayout.run {
                showFieldError(this, this@TakeSubscriptionStep3Activity)
                getString(R.string.error_required_field, getString(R.string.gazette_date))
            }
        }
    }.let { errorMessages ->
        ErrorSnackbar.show(rootView, errorMessages)
    }

    private fun setupValidationButton() {
        // Setting a listener replaces the earlier one, so calling this on every render does not
        // stack click handlers.
        binding.validationButton.setOnClickListener {
            onValidationClick()
        }
    }

    /**
     * Called when the validation button is clicked.
     *
     * Validate the formula selected by the user.
     */
    private fun onValidationClick() = viewModel.validate()

    private fun setContentVisible(visible: Boolean) {
        // GONE also removes the content from layout, unlike INVISIBLE.
        binding.content.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupViews() {
        binding.formulaList.layoutManager = LinearLayoutManager(this)
        binding.formulaList.adapter = formulaAdapter

        binding.infoButton.setOnClickListener { onInfoClick() }
        binding.cancelButton.setOnClickListener { onCancelClick() }
        // The function reference matches the four-argument signature of OnItemClickListener.
        binding.dateInput.onItemClickListener = AdapterView.OnItemClickListener(::onDateItemSelected)
    }

    /**
     * Called when the informative button is clicked,
     * shows an informative dialog.
     */
    private fun onInfoClick() = showInfoDialog()

    /**
     * Called when the cancel button is clicked,
     * cancel the current subscription process by going back.
     */
    private fun onCancelClick() = onBackPressedDispatcher.onBackPressed()

    /**
     * Called when a gazette's date is selected in the auto-complete text view,
     * passes the selected date to the view model.
     *
     * @param parent item adapter view
     * @param view view of the selected item
     * @param position position of the selected item
     * @param id item id
     */
    private fun onDateItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The dropdown position indexes the gazette dates of the current state value, so that list
        // must match the order of the items built in renderState; a position outside it throws.
        val date = viewModel.state.value.form.gazetteDates[position]
        viewModel.selectDate(date)
    }

    /* ---------- Initialization ---------- */
    private fun start() {
        //Init UI
        observeState()

        //Load Formulas
        viewModel.loadFormulas()
    }

    private fun showInfoDialog() {
        // The message resource holds HTML markup and is parsed into styled text before it is
        // shown.
        val text = getString(R.string.formula_info_message).parseAsHtml()
        val title = getString(R.string.formula_info_title)

        InfoDialog(this, title, text).show()
    }

    private fun renderState(state: TakeSubscriptionStep3State) {
        state.form.run {
            // This early return also skips handleResult, so a result that arrives while loading
            // waits for a later render.
            if (isLoading || formulas.isEmpty()) {
                binding.validationButton.visibility = View.GONE
                setContentVisible(false)
                return
            }

            formulaAdapter.apply {
                submitList(formulas)
                selectedFormulaIndex = selectedIndex

                // A negative index, or one of 3 or more with 3 formulas, leaves the button and the
                // selected group as they were.
                if (selectedIndex >= 0 && selectedIndex < formulas.size) {
                    val selectedFormula = currentFormula
                    setupValidationButton()
                    binding.validationButton.visibility = View.VISIBLE
                    binding.selectedFormulaGroup.visibility = View.VISIBLE
                    binding.selectedFormulaName.text = selectedFormula.name
                    setDropdownItems(
                        binding.dateInput,
                        this@TakeSubscriptionStep3Activity,
                        data = selectedFormula.gazetteDates.orEmpty().map(::formatDate)
                    )
                }
            }

            setContentVisible(true)

            result?.let(::handleResult)
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection stops when the activity stops and restarts on start, re-rendering the
            // latest state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state
                        .collect(::renderState)
                }
            }
        }

        // Only transitions of the loading flag get through, so the emissions false, false, true
        // call hideLoading once, then showLoading once.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.form.isLoading }
            .distinctUntilChanged()
            .onEach { isLoading ->
                if (isLoading) showLoading()
                else hideLoading()
            }
            .launchIn(lifecycleScope)
    }

    private fun handleResult(result: FormResult) {
        when (result.status) {
            FormResultStatus.Success -> {
                // The date error is cleared before leaving, so it is not still shown if the user
                // comes back.
                binding.clearDateError()

                navigateToNextStep(this, viewModel.state.value.subscription)
            }

            FormResultStatus.FormErrors -> showFormErrors(result.errors)
        }

        // renderState handles any non-null result on every emission, so the view model is told
        // once the result has been acted on.
        viewModel.consumeResult()
    }

    private fun ActivityTakeSubscriptionStep3Binding.clearDateError() {
        clearFieldError(dateLayout, this@TakeSubscriptionStep3Activity)
    }

}
