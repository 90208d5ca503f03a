/*
 * Builds a WallViewModel on demand for a ComponentActivity through Koin. Each invoke gathers the
 * activity's ViewModelStore, creation extras and Koin scope, and hands them to resolveViewModel,
 * so the model is tied to that activity's store.
 */
package com.weldato.famileo.app.wall

import androidx.lifecycle.ViewModel
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.WallViewModel

class WallActivityViewModelProvider(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val store = owner.viewModelStore
        // A caller-supplied extras producer takes precedence; without one, the activity's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
        val scope = owner.getKoinScope()
        return resolveViewModel(
            WallViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
