/*
 * Suspends while collecting the view model's wallState and passes every emission to
 * WallStateCollector, which renders it onto the binding.
 */
package com.weldato.famileo.app.wall

import com.weldato.famileo.databinding.ActivityWallBinding

internal class WallStateLoader(
    private val activity: WallActivity,
    private val binding: ActivityWallBinding
) {
    suspend fun load() {
        activity.viewModelOf()
            .wallState
            .collect(WallStateCollector(activity, binding))
    }
}
