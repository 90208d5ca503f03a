/*
 * Shows the user's own profile: avatar, name, relation, email, phone and family members, plus an
 * account deletion button. The view model is keyed by the intent id. setupViewModel attaches
 * observers for load errors, profile states and deletion states, and only then asks for a load.
 * Each profile state fills the views. Confirming deletion calls deleteProfile, and a Success
 * deletion state sends a local logout broadcast flagged as an account deletion. Returning from
 * request 101 with RESULT_OK reloads the profile.
 */
package com.weldato.famileo.app.family.profile.containers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.weldato.famileo.app.App
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.app.family.profile.data.ProfileViewModel
import com.weldato.famileo.app.family.profile.data.ProfileViewModel.StateDeletion
import com.weldato.famileo.databinding.ActivityMyProfileBinding
import extras.ExtraKey as IntentActions
import app.navigation.goToInvitation
import extensions.capitalize
import extensions.confirm
import extensions.invite
import extensions.visible
import formatting.fullName
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.weldato.famileo.service.FamilyMember
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.weldato.famileo.R.color as ColorRes
import com.weldato.famileo.R.string as StringRes
import com.weldato.famileo.R.style as ThemeRes
import utils.intentId
import com.weldato.famileo.utils.loadProfile as load

class MyProfileActivity : BaseActivity<ActivityMyProfileBinding>() {
    override val viewBindingInflater: (LayoutInflater) -> ActivityMyProfileBinding =
        ActivityMyProfileBinding::inflate


    /**
     * Created on first access, with the lazily read intent id passed as its parameter.
     */
    private val viewModel: ProfileViewModel by viewModel { parametersOf(profileId) }

    private val profileId by lazy { intentId() }

    private var actionsEnabled = true

    override fun setActionsEnabled(enabled: Boolean) {
        actionsEnabled = enabled
    }

    override fun isActionsEnabled(): Boolean = actionsEnabled

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result is ignored. Only this pair reloads the profile and sets
        // App.started.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            loadProfile()
            App.started = true
        }
    }

    override fun onNavigateBack(): Unit = finishWithTransition()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle(getString(StringRes.myProfile))

        setStatusBar(ColorRes.base_toolbar, ThemeRes.content)
        bindAccountDescription()
        setupViewModel()
    }

    fun setupViewModel() {
        with(binding) {
            viewModel.profileErrors().observe(this@MyProfileActivity) { result ->
                handleProfileLoadError(result)
            }

            lifecycleScope.launch {
                // The flow is collected only while the activity is at least STARTED. Collection is
                // cancelled on stop and restarted on start, so views are never updated in the
                // background.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.profile().onEach { state ->
                        val user = state.user()
                        // States without a user are skipped entirely, so the progress indicator
                        // stays up until a state carrying a user arrives.
                        if (user != null) {
                            profileImage.load(user.avatar())
                            nameText.text = user.fullName()
                            relationText.text = resources.getString(
                                StringRes.relationFormat,
                                user.relation()?.capitalize(),
                            )
                            emailText.text = user.email()
                            phoneText.text = state.phone()
                            // A null member list is treated as empty, which hides the members
                            // view.
                            showMembers(user.members()?.toList() ?: emptyList())
                            // The delete button appears only once editable is non-null, and that
                            // value decides what a click does.
                            state.editable()?.let { setupDeleteButton(it) }

                            hideProgress()
                        }
                    }.launchIn(this)
                }
            }

            viewModel.deletionState().observe(this@MyProfileActivity) { result ->
                observeStateDeletion(result)
            }
        }

        // The load is requested after every observer is attached.
        loadProfile()
    }

    private fun confirmDelete() {
        val title = getString(StringRes.deleteAccountTitle)
        val message = getString(StringRes.deleteAccountMessage)
        confirm(
            title,
            message,
            {
                dismissDialog()
                viewModel.deleteProfile()
            },
        )
    }

    private fun setupDeleteButton(editEnabled: Boolean) {
        binding.deleteAccountButton.visible()
        // Every profile emission replaces this listener, so the most recent editable value always
        // wins.
        binding.deleteAccountButton.setOnClickListener {
            if (editEnabled) {
                confirmDelete()
            } else {
                showError()
            }
        }
    }

    private fun setupAddButton() {
        // Reached on every profile emission through showMembers. Reassigning the listener only
        // replaces the previous one.
        binding.addMemberButton.setOnClickListener {
            goToInvitation()
        }
    }

    private fun bindMembers(members: List<FamilyMember>) {
        with(binding.membersView) {
            visibility = if (members.isNotEmpty()) View.VISIBLE else View.GONE
            // setPeople runs only for a non-empty list. An empty list just hides the view.
            if (visibility == View.VISIBLE) {
                setPeople(
                    members.toMemberPairs(),
                    { this@MyProfileActivity.invite(profileId) },
                )
            }
        }
    }

    private fun bindAccountDescription() {
        binding.accountDescription.text =
            getString(StringRes.accountDescription, getString(StringRes.app_name))
    }

    private fun loadProfile() {
        viewModel.load(intentId())
    }

    private fun observeStateDeletion(state: StateDeletion) {
        // On Success the loading state is left untouched while the logout broadcast is sent. Every
        // other state hides loading first.
        if (state != StateDeletion.Success) hideLoading()
        when (state) {
            StateDeletion.Success ->
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(
                        Intent(IntentActions.ActionLogout.value)
                            .putExtra(IntentActions.AccountDeleted.value, true),
                    )
            // Manager shows the cannot-delete message. Any other non-success state is reported as
            // a generic error.
            StateDeletion.Manager -> showError()
            else -> AppLogger.Errors.report(currentContext)
        }
    }

    /**
     * The error text is not used. Progress is hidden and a generic report is made.
     */
    private fun handleProfileLoadError(error: String) {
        hideProgress()
        AppLogger.Errors.report(currentContext)
    }

    private fun showMembers(members: List<FamilyMember>) {
        setupAddButton()
        bindMembers(members)
    }

    /**
     * Each member becomes its display name paired with null, so two members give [(nameA, null),
     * (nameB, null)], in list order.
     */
    private fun List<FamilyMember>.toMemberPairs(): List<Pair<String, String?>> {
        val pairs = mutableListOf<Pair<String, String?>>()
        pairs.addAll(map { it.displayName() to null })
        return pairs
    }

    private fun showError() {
        // Shown both for a Manager deletion state and for a click when editing is disabled.
        AppLogger(currentContext).error(StringRes.cannotDeleteAccount)
    }
}
