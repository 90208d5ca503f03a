/*
 * Presents a WallState flow as a Boolean flow of isRefreshing values; each collect call collects
 * the source again through LoadingMapCollector.
 */
package com.weldato.famileo.app.wall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wallstate.WallState

internal class LoadingMapFlow(private val source: Flow<WallState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(LoadingMapCollector(collector))
    }
}
