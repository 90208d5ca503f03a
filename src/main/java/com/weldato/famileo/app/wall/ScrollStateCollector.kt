package com.weldato.famileo.app.wall

import kotlinx.coroutines.flow.FlowCollector
import wallstate.WallState

internal class ScrollStateCollector(private val activity: WallActivity) : FlowCollector<WallState> {
    private var wasRefreshing = false

    override suspend fun emit(value: WallState) {
        val current = value
        // True only on the emission where a running refresh has just ended
        val refreshDone = wasRefreshing && !current.isRefreshing
        // Updated only after refreshDone is computed, so the transition is seen.
        wasRefreshing = current.isRefreshing
        activity.onWallItemsUpdated(current, refreshDone)
    }
}
