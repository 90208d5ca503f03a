/*
 * Copies each Boolean it receives onto the swipe refresh layout's isRefreshing, which shows or
 * hides its spinner.
 */
package com.weldato.famileo.app.wall

import com.weldato.famileo.databinding.ActivityWallBinding
import kotlinx.coroutines.flow.FlowCollector

internal class SwipeRefreshCollector(private val binding: ActivityWallBinding) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = value
    }
}
