/*
 * Splits the ViewModel state flow into several collectors in the caller's scope, each passing one
 * part of WallState to a WallActivity handler. Title, popin flag, family action and loading are
 * mapped and deduplicated so their handlers run only on change, while one collector passes every
 * full state along with the one before it. Because all collectors share the scope, cancelling it
 * stops them together.
 */
package com.weldato.famileo.app.wall

import databinding.ActivityWallBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.WallState

/**
 * Lance toutes les coroutines de collecte du state du ViewModel.
 */
internal class ObserveViewModelScope(
    private val activity: WallActivity,
    private val binding: ActivityWallBinding,
) {
    /**
     * As a CoroutineScope extension, this must be called with a scope receiver; it only starts
     * jobs and returns at once.
     */
    fun CoroutineScope.observe() {
        launch { WallActivity.observeWallState(activity, binding) }
        launch { WallActivity.observeActiveProfile(activity) }
        launch { WallActivity.observeRefreshEffects(activity, binding) }
        launch {
            // Garde le state précédent entre deux émissions
            var previousState: WallState? = null
            WallActivity.viewModelOf(activity).stateFlow().collect { state ->
                WallActivity.onStateChanged(activity, previousState, state)
                // Set after the handler runs, so the next emission sees this state as previous;
                // the first call gets null.
                previousState = state
            }
        }
        launch {
            WallActivity.viewModelOf(activity).stateFlow()
                .map { it.title }
                .distinctUntilChanged()
                .collect { WallActivity.onTitleChanged(activity, it) }
        }
        launch {
            WallActivity.viewModelOf(activity).stateFlow()
                .map { it.shouldShowPopins }
                .distinctUntilChanged()
                .collect {
                    // False values are ignored, so popins are requested only when the flag turns
                    // true.
                    if (it) {
                        WallActivity.showPopinsIfNeeded(activity)
                    }
                }
        }
        // Nulls are dropped before deduplication, so actions A, null, A reach the handler only
        // once.
        WallActivity.viewModelOf(activity).stateFlow()
            .mapNotNull { it.familyAction }
            .distinctUntilChanged()
            .onEach { WallActivity.onFamilyAction(activity, it) }
            .launchIn(this)
        WallActivity.viewModelOf(activity).stateFlow()
            .map { it.isLoading }
            .distinctUntilChanged()
            .onEach { WallActivity.onLoadingChanged(activity, it) }
            .launchIn(this)
    }
}
