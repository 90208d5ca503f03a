/*
 * Suspending wrapper that forwards a flag to WallActivity.collectRefreshFlag.
 */
package com.weldato.famileo.app.wall

internal class RefreshFlagApplier(private val activity: WallActivity) {
    suspend fun collectFlag(enabled: Boolean) {
        activity.collectRefreshFlag(enabled)
    }
}
