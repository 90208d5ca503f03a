/*
 * Wraps a Koin lookup of SubscriptionService as a no-argument function: each invoke resolves the
 * service from the Koin scope of the given component callbacks, passing the stored qualifier and
 * parameters.
 */
package com.weldato.famileo.app.wall

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import subscription.SubscriptionService

class WallActivitySubscriptionProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(SubscriptionService::class, qualifier, parameters)
    }
}
