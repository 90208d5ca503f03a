/*
 * Presents a WallState flow as a Boolean flow; each collect call subscribes to the source through
 * a new BooleanMapCollector.
 */
package com.weldato.famileo.app.wall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wallstate.WallState

internal class BooleanMapFlow(private val source: Flow<WallState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanMapCollector(collector))
    }
}
