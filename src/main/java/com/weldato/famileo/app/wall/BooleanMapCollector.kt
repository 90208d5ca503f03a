/*
 * Adapts a Boolean collector to accept WallState values, forwarding only each state's
 * refreshRequested flag downstream.
 */
package com.weldato.famileo.app.wall

import kotlinx.coroutines.flow.FlowCollector
import wallstate.WallState

internal class BooleanMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<WallState> {
    override suspend fun emit(value: WallState) {
        downstream.emit(value.refreshRequested)
    }
}
