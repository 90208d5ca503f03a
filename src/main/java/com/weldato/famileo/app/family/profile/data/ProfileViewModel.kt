package com.weldato.famileo.app.family.profile.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.ApiError
import com.weldato.famileo.service.api.model.UserDetails
import com.weldato.famileo.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The profile screen's data: the loaded profile (empty until it arrives), the load errors and the
 * result of an account deletion. A profile is editable when it is the signed-in user's own.
 */
class ProfileViewModel : BaseViewModel() {

    enum class StateDeletion { Success, Manager, Failure }

    class State(private val user: UserDetails? = null, private val editable: Boolean? = null) {
        fun user(): UserDetails? = user
        fun phone(): String? = user?.phone
        fun editable(): Boolean? = editable
    }

    private val profile = MutableStateFlow(State())
    private val profileErrors = MutableLiveData<String>()
    private val deletion = MutableLiveData<StateDeletion>()

    fun profile(): Flow<State> = profile
    fun profileErrors(): LiveData<String> = profileErrors
    fun deletionState(): LiveData<StateDeletion> = deletion

    fun load(userId: Long) {
        apiService.getUserDetails(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { profile.value = State(it, it.id() == AppPreferences().currentUserId) },
                { profileErrors.value = it.message.orEmpty() }
            )
    }

    fun deleteProfile() {
        apiService.deleteAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { deletion.value = StateDeletion.Success },
                // Code 667: the user manages a family and can't leave it without a manager.
                { deletion.value = if (ApiError(it).getCode() == 667) StateDeletion.Manager else StateDeletion.Failure }
            )
    }
}
