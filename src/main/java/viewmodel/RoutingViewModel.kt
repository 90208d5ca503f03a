/*
 * Chooses the start destination once, when the view model is created, and exposes it through
 * routingState.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import com.weldato.famileo.app.App
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import routing.RoutingState

/**
 * Works out the start destination from the stored tutorial flag, the session's credentials and the
 * current pad.
 */
class RoutingViewModel : ViewModel() {

    private val state = MutableStateFlow<RoutingState?>(null)
    val routingState: StateFlow<RoutingState?> = state

    init {
        val session = SessionStore()
        // The checks go in order: tutorial, then credentials, then pad. A user without a password
        // is therefore Disconnected even when a pad exists.
        state.value = when {
            !AppPreferences().tutorialDone -> RoutingState.FirstTime
            session.username.isNullOrEmpty() || session.password.isNullOrEmpty() -> RoutingState.Disconnected
            !App.component.pads.hasCurrentPad() -> RoutingState.ConnectedWithoutPad
            else -> RoutingState.Connected
        }
    }
}
