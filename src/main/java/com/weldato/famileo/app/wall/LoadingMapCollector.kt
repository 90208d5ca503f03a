/*
 * Forwards only each WallState's isRefreshing flag to a Boolean collector and drops the rest of
 * the state.
 */
package com.weldato.famileo.app.wall

import kotlinx.coroutines.flow.FlowCollector
import wallstate.WallState

internal class LoadingMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<WallState> {
    override suspend fun emit(value: WallState) {
        downstream.emit(value.isRefreshing)
    }
}
