/*
 * Keeps one State in LiveData, changed only through update, which first drops any previous
 * message. load reads the current pad from the local store and, when there is one, fetches its
 * members. It keeps every member except the signed-in user in allMembers and shows those that
 * match the search text. search narrows that same list without a new request. transfer sends the
 * manager change and asks the screen to finish on success, and release clears that request once
 * the screen has acted on it.
 */
package com.weldato.famileo.app.family.list.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.common.data.model.Pads
import app.navigation.name
import app.navigation.simplify
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.app.family.list.model.MemberListAdapter.MemberListMode
import com.weldato.famileo.service.api.model.FamilyMemberResponse as FamilyMember
import com.weldato.famileo.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The other members of the current family from the backend (none: the screen's single-member
 * message), filtered by the search text; in transfer mode choosing one hands the management over.
 */
class MemberListViewModel(private val mode: MemberListMode) : BaseViewModel() {

    data class State(
        val pads: Pads? = null,
        val members: List<FamilyMember> = emptyList(),
        val isPending: Boolean = true,
        val selectedIndex: Int = -1,
        val isReadOnly: Boolean = false,
        val errorRes: Int? = null,
        val shouldFinish: Boolean = false
    )

    private val stateLive = MutableLiveData(State())
    val state: LiveData<State>
        get() = stateLive
    private var allMembers: List<FamilyMember> = emptyList()
    private var query = ""

    /** A message is shown once: each update starts from the state without it. */
    private fun update(change: (State) -> State) {
        // For example, a state holding a message followed by selectMember(2) yields selectedIndex
        // 2 with no message.
        stateLive.value = change((stateLive.value ?: State()).copy(errorRes = null))
    }

    fun load() {
        val pad = App.realmStore.pads.findCurrentPad()
        // With no pad, pending ends at once and no request is made.
        update { it.copy(pads = pad, isPending = pad != null) }
        pad ?: return
        apiService.getMembers(pad.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ response ->
                val currentUserId = AppPreferences().currentUserId
                allMembers = response.familyMembers.filter { it.userId != currentUserId }
                // The selection is reset because indexes point into the filtered list, which has
                // just changed.
                update { it.copy(isPending = false, members = filtered(), selectedIndex = -1) }
            }, {
                update { it.copy(isPending = false, errorRes = R.string.generic_error_message) }
            })
    }

    fun search(text: String) {
        // The query is stored simplified because names are simplified the same way before
        // comparing.
        query = text.simplify()
        update { it.copy(members = filtered(), selectedIndex = -1) }
    }

    fun selectMember(index: Int) {
        update { it.copy(selectedIndex = index) }
    }

    fun transfer(userId: Long, padId: Long) {
        // Read-only holds while the request runs, and both outcomes lift it.
        update { it.copy(isReadOnly = true) }
        apiService.changeManager(padId, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe(Action {
                update { it.copy(isReadOnly = false, shouldFinish = true) }
            }, Consumer {
                update { it.copy(isReadOnly = false, errorRes = R.string.generic_error_message) }
            })
    }

    /** The screen is gone: a later one does not finish again on the same state. */
    fun release() {
        stateLive.value = stateLive.value?.copy(errorRes = null, shouldFinish = false)
    }

    /**
     * An empty query is contained in every name, so all members match.
     */
    private fun filtered(): List<FamilyMember> =
        allMembers.filter { it.name.simplify().contains(query) }
}
