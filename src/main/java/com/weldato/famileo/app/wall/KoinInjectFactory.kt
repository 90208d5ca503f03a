/*
 * Resolves a WallDependency from a component's Koin scope as a plain function object, so callers
 * can obtain it only when needed.
 */
package com.weldato.famileo.app.wall

import android.content.ComponentCallbacks
import dependency.WallDependency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> WallDependency {
    /**
     * Each call asks the scope again with the stored qualifier and parameters; this class keeps no
     * result.
     */
    override fun invoke(): WallDependency =
        callbacks.getKoinScope().get(WallDependency::class, qualifier, parameters)
}
