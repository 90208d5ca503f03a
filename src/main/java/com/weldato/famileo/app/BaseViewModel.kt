package com.weldato.famileo.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.common.data.model.Pads
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.weldato.famileo.app.post.model.PostData
import com.weldato.famileo.service.ApiClient
import com.weldato.famileo.service.ApiService
import com.weldato.famileo.utils.AppPreferences
import io.reactivex.CompletableSource
import io.realm.RealmResults
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject

/**
 * Base of the view models: the API, an AutoDispose scope that ends when the view model is cleared,
 * the pad check and the post deletion result.
 */
open class BaseViewModel : ViewModel(), ScopeProvider {

    enum class PadState { NoPad, HasPad, Error }

    enum class DeletionState { Success, Failure }

    class DeletionResult(val state: DeletionState, val postData: PostData)

    /** The current pad after a fetch; value is null when the user has no pad. */
    class PadResult(val value: Pads?)

    private val cleared = CompletableSubject.create()
    private val padStateMutable = MutableLiveData<PadState>()
    private val deletionResultMutable = MutableLiveData<DeletionResult?>()

    val padState: LiveData<PadState>
        get() = padStateMutable
    val deletionResult: LiveData<DeletionResult?>
        get() = deletionResultMutable

    /** Where the camera writes the photo being taken; kept here to survive recreation. */
    var cameraPhotoPath: String? = null

    override fun requestScope(): CompletableSource = cleared

    override fun onCleared() {
        cleared.onComplete()
    }

    /** Fetches the user's pads into the store, then says whether a current pad remains. */
    open fun checkPads() {
        fetchPads().`as`(AutoDispose.autoDisposable(this)).subscribe(
            { padStateMutable.value = if (it.value == null) PadState.NoPad else PadState.HasPad },
            { padStateMutable.value = PadState.Error }
        )
    }

    fun fetchPads(): Single<PadResult> =
        apiService.getUserPad()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val pads = App.realmStore.pads
                pads.updatePads(it.pads.orEmpty())
                PadResult(pads.findCurrentPad())
            }

    /** Every stored pad, live: change listeners hear each store transaction. */
    fun pads(): RealmResults<Pads> = App.realmStore.pads.findAllPads()

    fun deletePost(postData: PostData) {
        apiService.deletePost(AppPreferences().currentPadId, postData.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { deletionResultMutable.value = DeletionResult(DeletionState.Success, postData) },
                { deletionResultMutable.value = DeletionResult(DeletionState.Failure, postData) }
            )
    }

    /** Marks the deletion result as handled. */
    fun reset() {
        deletionResultMutable.value = null
    }

    companion object {
        private var builtFor: String? = null
        private var service: ApiService? = null

        /** Built through ApiClient, again only when the base URL setting changes. */
        val apiService: ApiService
            @Synchronized get() {
                val baseUrl = ApiClient.getBaseUrl()
                if (service == null || builtFor != baseUrl) {
                    service = ApiClient().buildRetrofit().create(ApiService::class.java)
                    builtFor = baseUrl
                }
                return service!!
            }
    }
}
