/*
 * Works out how many pads the signed-in user has and publishes the answer as a PadState through
 * LiveData. Construction starts the chain: stored credentials trigger a login on an io thread. A
 * successful login saves the session and user id and then calls checkPads, while a failure or a
 * missing credential yields Error. Subscriptions are tied to the view model through AutoDispose,
 * and observers call clearState once they have handled a state.
 */
package com.weldato.famileo.app.sharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldato.famileo.app.App
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.LoginRequest
import com.weldato.famileo.utils.SessionStore
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SharingViewModel: BaseViewModel() {

    private val state = MutableLiveData<PadState>()

    init {
        val sessionStore = SessionStore()
        val username = sessionStore.username
        val password = sessionStore.password
        if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
            login(username, password)
        } else {
            // Set synchronously during construction, so the first observer receives Error at once.
            state.value = PadState.Error
        }
    }

    //region HELPER

    enum class PadState {
        Error,
        NoPad,
        SinglePad,
        SeveralPads
    }

    private fun login(username: String, password: String) {

        val request = LoginRequest(username, password)

        val loginResponse = apiService.fetchUser(request.toBody(), username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        loginResponse.`as`(AutoDispose.autoDisposable(this)).subscribe(
                { res ->
                    App.getInstance().setSession(res)
                    AppPreferences().currentUserId = res.userId
                    checkPads()
                }, { state.value = PadState.Error }
        )
    }

    override fun checkPads() {

        fetchPads().`as`(AutoDispose.autoDisposable(this)).subscribe(
                {
                    if (it.value != null) {
                        // Example: two or more items in the app-wide pad list give SeveralPads,
                        // while exactly one or zero give SinglePad; only a null value from
                        // fetchPads gives NoPad.
                        state.value =
                                if (App.getInstance().pads.items.size > 1) PadState.SeveralPads
                                else PadState.SinglePad
                    } else {
                        state.value = PadState.NoPad
                    }
                }, { state.value = PadState.Error }
        )
    }
    //endregion

    //region GETTER
    fun getState(): LiveData<PadState> {
        return state
    }
    //endregion

    //region SETTER

    val mutableState: MutableLiveData<PadState>
        get() = state

    fun clearState() {
        state.value = null
    }
    //endregion
}
