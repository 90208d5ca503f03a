/*
 * Navigates to the wall through goToWall on each true emission; false emissions do nothing.
 */
package com.weldato.famileo.app.wall

import app.navigation.goToWall
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshEffectCollector(private val activity: WallActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.goToWall()
        }
    }
}
