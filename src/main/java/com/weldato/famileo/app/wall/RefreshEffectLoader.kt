/*
 * Watches the view model's refreshRequested flag and calls goToWall when it becomes true;
 * distinctUntilChanged stops repeated true states from triggering again.
 */
package com.weldato.famileo.app.wall

import kotlinx.coroutines.flow.distinctUntilChanged

internal class RefreshEffectLoader(private val activity: WallActivity) {
    suspend fun load() {
        BooleanMapFlow(activity.viewModelOf().wallState)
            .distinctUntilChanged()
            .collect(RefreshEffectCollector(activity))
    }
}
