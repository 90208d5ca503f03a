/*
 * Shows a kitty's home screen from states that the view model publishes through dataState, which
 * onCreate observes with this activity as lifecycle owner. Each successful state fills the image,
 * texts, a participation banner or button and the payment history. A failed state shows an error
 * snackbar and leaves the bound views as they were. A refresh is requested on every resume and the
 * view model is paused on every pause. A help dialog follows each successful bind until it has
 * been shown once, and onRetry also opens it.
 */
package com.weldato.famileo.app.kittyHome

import adapters.HistoryAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.app.kittyHome.KittyHomeViewModel.DataState
import com.weldato.famileo.app.kittyHome.KittyHomeViewModel.Outcome
import com.weldato.famileo.databinding.ActivityKittyHomeBinding
import dialog.MessageDialog
import extensions.formatCount
import extensions.formatPercent
import app.navigation.goToKittyHistory as openHistory
import app.navigation.goToKitty as openParticipation
import extensions.setup
import feedback.ErrorSnackbar
import formatting.CurrencyFormatter
import com.weldato.famileo.model.data.Payment as HistoryItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.weldato.famileo.R
import app.navigation.html as fromHtml
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.loadWithPlaceholder as loadImage

class KittyHomeActivity : BaseActivity<ActivityKittyHomeBinding>() {
    override var fullPageMode: Boolean = true

    /**
     * Resolved lazily through Koin and scoped to this activity.
     */
    private val viewModel by viewModel<KittyHomeViewModel>()

    override val bindingInflater: (LayoutInflater) -> ActivityKittyHomeBinding
        get() = KittyHomeInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.kitty_home_title))
        setStatusBar(R.color.kitty_home_status_bar, R.style.kitty_home_theme)
        observeViewModel()
        setLoading()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the refresh in onResume, so each pause is followed by a new refresh when the
        // screen returns.
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        // The retry control is hidden before each refresh. The only path that changes it
        // afterwards is a failure, which hides it again.
        setRetryVisible(false)
        setBottomBarVisible()

        viewModel.refresh()
    }

    /**
     * Retrying opens the help dialog rather than requesting data again.
     */
    override fun onRetry() {
        showInfoDialog()
    }

    // region Actions
    private fun onParticipationClick(view: View) {
        openParticipation()
    }

    private fun onHistoryClick(view: View) {
        openHistory()
    }
    // endregion

    // region Setup
    fun observeViewModel() {
        viewModel.dataState.observe(this, ::observeDataState)
    }
    // endregion

    // region States
    private fun observeDataState(state: DataState) {
        when (state.outcome) {
            Outcome.Success -> {
                hideError()
                bindData(state)
            }

            // On failure only the retry and refresh indicators are reset. The content from the
            // last success stays on screen.
            Outcome.Failure -> {
                setRetryVisible(false)
                setSwipeRefreshing(false)
                ErrorSnackbar.show(rootView)
            }
        }
    }
    // endregion

    // region View Binding
    private fun bindData(state: DataState) {
        binding.apply {
            state.imageUrl?.let { padImage.loadImage(it) }

            nameTextView.text = getString(R.string.kitty_home_name, state.kittyName)
            countTextView.text = formatCount(state.participantCount, viewModel.countLabel())
            // Float division yields a fraction, so 15 of 20 gives 0.75 rather than integer 0. A
            // maxParticipants of 0 gives Infinity, or NaN with no participants, instead of
            // throwing.
            percentTextView.text = formatPercent(state.participantCount.toFloat() / state.maxParticipants)
            // This is set on every bind whatever the state. bindParticipation decides whether it
            // is visible.
            kittyFullTextView.setContent(getString(R.string.kitty_full_title) + "\n" + getString(R.string.kitty_full_message), null)
            val needText = getString(R.string.kitty_home_goal_amount, formatCount(state.maxParticipants, state.unitLabel))
            // Only needText is wrapped in bold tags before the whole string is parsed as HTML. Any
            // markup inside subtitle is parsed too.
            goalTextView.text = getString(
                R.string.kitty_home_goal,
                state.subtitle,
                "<b>$needText</b>",
            ).fromHtml()
            // A non-null issue replaces the price line. For example, an issue amount shows the
            // issue text and the price is never formatted.
            val priceText = state.issue?.let { issue ->
                getString(R.string.kitty_home_issue, CurrencyFormatter.get().format(issue))
            } ?: getString(R.string.kitty_home_price, CurrencyFormatter.get().format(state.price))
            priceTextView.text = priceText.fromHtml()
            hostTextView.text = getString(R.string.kitty_home_host, state.hostName).fromHtml()

            bindParticipation(state)
            bindHistory(state.history)

            setLoading()

            // The dialog is shown after each successful bind until onInfoDialogShown stores the
            // flag.
            if (AppPreferences().kittyHelpOk.not()) {
                showInfoDialog()
            }
        }
    }

    private fun bindParticipation(state: DataState) {
        binding.apply {
            // The first matching branch wins, so issue beats waiting list and waiting list beats
            // the open/closed check. The last two branches cover both values of isClosed, so every
            // state reaches one branch.
            when {
                state.issue != null -> {
                    problemTitleTextView.text = getString(R.string.kitty_issue_title)
                    problemMessageTextView.text = getString(R.string.kitty_issue_message, state.kittyName)
                    kittyFullTextView.isVisible = false
                    kittyProblemLayout.isVisible = true
                    participationButton.isVisible = false
                }

                state.isWaitingList -> {
                    problemTitleTextView.text = getString(R.string.kitty_waiting_list_title)
                    problemMessageTextView.text = getString(R.string.kitty_waiting_list_message)
                    kittyFullTextView.isVisible = false
                    kittyProblemLayout.isVisible = true
                    showParticipationButton(this)
                }

                state.isClosed.not() -> {
                    kittyFullTextView.isVisible = false
                    kittyProblemLayout.isVisible = false
                    showParticipationButton(this)
                }

                state.isClosed -> {
                    kittyFullTextView.isVisible = true
                    kittyProblemLayout.isVisible = false
                    participationButton.isVisible = false
                }
            }
        }
    }

    /**
     * The binding comes from the caller's apply receiver. The click listener is reattached on
     * every bind and replaces any earlier one.
     */
    private fun showParticipationButton(binding: ActivityKittyHomeBinding) {
        binding.apply {
            participationButton.isVisible = true

            participationButton.setOnClickListener(::onParticipationClick)
        }
    }

    private fun bindHistory(history: List<HistoryItem>) {
        binding.apply {
            historyButton.apply {
                // The listener is attached even when the button ends up hidden.
                setOnClickListener(::onHistoryClick)

                isVisible = history.isEmpty().not()
            }

            separator.isVisible = history.isEmpty().not()
            emptyHistoryTextView.isVisible = history.isEmpty()

            bindRecyclerView(history)
        }
    }

    private fun bindRecyclerView(history: List<HistoryItem>) {
        binding.apply {
            historyRecyclerView.apply {
                // An empty list installs no adapter; any earlier adapter stays but the list is
                // hidden. toMutableList gives the adapter its own copy.
                if (history.isNotEmpty()) {
                    historyRecyclerView.setup(HistoryAdapter(history.toMutableList()), true)
                }

                isVisible = history.isEmpty().not()
            }
        }
    }
    // endregion

    // region Modals
    private fun showInfoDialog() {
        val title = getString(R.string.kitty_info_dialog_title)
        val message = getString(R.string.kitty_info_dialog_message).fromHtml()
        val listener = DialogInterface.OnShowListener(::onInfoDialogShown)

        MessageDialog(this, title, message, listener).show()
    }

    /**
     * The flag is stored as soon as the dialog appears, not when it is dismissed.
     */
    private fun onInfoDialogShown(di: DialogInterface) {
        AppPreferences().kittyHelpOk = true
    }
    // endregion
}
