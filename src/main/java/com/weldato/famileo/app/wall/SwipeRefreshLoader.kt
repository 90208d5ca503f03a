/*
 * Ties the swipe refresh spinner to the view model's isRefreshing flag; distinctUntilChanged skips
 * repeated values, so the layout is only set when the flag changes.
 */
package com.weldato.famileo.app.wall

import com.weldato.famileo.databinding.ActivityWallBinding
import kotlinx.coroutines.flow.distinctUntilChanged

internal class SwipeRefreshLoader(
    private val activity: WallActivity,
    private val binding: ActivityWallBinding
) {
    suspend fun load() {
        LoadingMapFlow(activity.viewModelOf().wallState)
            .distinctUntilChanged()
            .collect(SwipeRefreshCollector(binding))
    }
}
