package com.weldato.famileo.app.wall

import android.content.ComponentCallbacks
import services.SubscriptionService

class WallActivitySubscriptionProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Aa.a_2?,
    private val parameters: (() -> Any)?,
) : () -> Any? {
    /**
     * This class keeps no result, so each invocation performs the SubscriptionService lookup
     * again.
     */
    override fun invoke(): Any {
        return ma.a_2.a(callbacks).c(SubscriptionService::class, qualifier, parameters)
    }
}
