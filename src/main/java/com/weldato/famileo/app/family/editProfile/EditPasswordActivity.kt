package com.weldato.famileo.app.family.editProfile

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle

import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.app.family.editProfile.EditPasswordViewModel.Field
import com.weldato.famileo.app.family.editProfile.EditPasswordViewModel.Kind
import com.weldato.famileo.app.family.editProfile.EditPasswordViewModel.ValidationState
import com.weldato.famileo.components.InputEditText
import com.weldato.famileo.databinding.ActivityEditPasswordBinding

import extensions.clearFocus
import extensions.setResultAndFinish
import extensions.showErrorAnimation
import formatting.format
import extras.ExtraKey as IntentKeys
import models.PasswordRequirement
import resources.R

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditPasswordActivity : BaseActivity<ActivityEditPasswordBinding>() {

    private val viewModel: EditPasswordViewModel by viewModel()

    private var formEnabled: Boolean = true

    override fun setFormEnabled(enabled: Boolean) {
        formEnabled = enabled
    }

    override fun isFormEnabled(): Boolean = formEnabled
    override val bindingInflater: (LayoutInflater) -> ActivityEditPasswordBinding get() = ActivityEditPasswordBinding::inflate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupScreen()
        observeViewModel()
    }

    private fun setupScreen() {
        binding.apply {
            showMessage(getString(R.string.screen_edit_password_support))
            setToolbarTitle(getString(R.string.screen_edit_password_title))
            descriptionText.text = getString(R.string.screen_edit_password_description, "Kinvio")
            setupBackButton()
            setupPasswordWatcher()
        }
    }

    private fun setupPasswordWatcher() {
        binding.newPasswordInput.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Reveal the requirement rows once the new password field gets focus
                binding.newPasswordLayout.children
                    .filterIsInstance<TextView>()
                    .forEach { it.visibility = View.VISIBLE }
                // The text watcher fires only on edits, so the rows are refreshed here to match
                // text already in the field.
                updateRequirementStates((view as InputEditText).text.toString())
            }
        }
        binding.newPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateRequirementStates(s.toString())
            }
        })
    }

    fun observeViewModel() {
        observeUiState()
        viewModel.validationState.observe(this, ::observeValidationState)
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, and repeated equal
            // states are skipped.
            viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged().collect {
                // The form is hidden while loading, and the requirement rows are rendered once
                // loading ends.
                binding.form.isGone = it.isLoading
                if (it.isLoading) showLoading() else {
                    renderRequirements(it.requirements)
                    hideProgress()
                }
            }
        }
    }

    private fun observeValidationState(state: ValidationState) {
        // On success the activity finishes, so the progress is only hidden for the other outcomes.
        if (state.kind != Kind.Success) {
            hideProgress()
        }
        when (state.kind) {
            Kind.Success -> setResultAndFinish(Intent().putExtra(IntentKeys.PasswordUpdated.key, true))
            Kind.Password -> showPasswordDialog()
            Kind.FormErrors -> showFormErrors(state.fields)
            else -> dialogManager.showError()
        }
    }

    private fun showFormErrors(fields: List<Field>) {
        val errors = mutableListOf<Int>()

        fields.forEach {
            when (it) {
                Field.PasswordRule -> {
                    errors += R.string.error_new_password
                    binding.newPasswordLayout.showErrorAnimation(this)
                }

                Field.NewPassword -> {
                    errors += R.string.error_wrong_confirm_password
                    binding.confirmPasswordLayout.showErrorAnimation(this)
                }
            }
        }
        // All rule messages go into one call. An empty field list still reaches this call with no
        // messages.
        dialogManager.showFormErrors(errors)
    }

    private fun showPasswordDialog() = dialogManager.showErrorDialog(R.string.dialog_wrong_current_password)

    private fun renderRequirements(requirements: List<PasswordRequirement>) {
        requirements.forEach { req ->
            TextView(applicationContext).apply {
                text = req.format(context)
                tag = req.key
                // Rows start hidden and only appear when the new password field gains focus.
                visibility = View.GONE
                // The padding values are raw pixels, not dp.
                setPadding(32, 8, 8, 8)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                setTextColor(ResourcesCompat.getColor(resources, R.color.color_red_password, null))
                compoundDrawablePadding = 10
                isActivated = false
                // Rows are tagged with the requirement key so they are only added once
                if (binding.newPasswordLayout.findViewWithTag<View?>(req.key) == null) binding.newPasswordLayout.addView(this)
            }
        }
    }

    private fun updateRequirementStates(password: String) {
        // Each returned id is looked up as a row tag, so the ids must match the requirement keys
        // used in renderRequirements.
        viewModel.checkRequirements(password).forEach { (id, met) ->
            binding.newPasswordLayout.findViewWithTag<TextView>(id).isActivated = met
        }
    }

    override fun onSubmit() = binding.run {
        clearFocus(this@EditPasswordActivity)
        // The progress shown here is hidden again by observeValidationState on any result except
        // success.
        showLoading()
        viewModel.submit(
            currentPasswordInput.text.toString(),
            newPasswordInput.text.toString(),
            confirmPasswordInput.text.toString()
        )
    }
}
