/*
 * Resolves the ReportConfirmationViewModel through Koin and serves as the activity's lazy
 * initializer. Resolution uses the activity's view model store and Koin scope, so the instance
 * lives in that store across configuration changes.
 */
package com.weldato.famileo.app.moderation.confirmation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import moderation.ReportConfirmationViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ViewModelFactory(
    private val owner: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val provider: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
) : () -> ReportConfirmationViewModel {
    /**
     * Creation extras come from the provider when one is given, otherwise from the activity's
     * defaults.
     */
    override fun invoke(): ReportConfirmationViewModel = resolveViewModel(
        ReportConfirmationViewModel::class,
        owner.viewModelStore,
        null,
        provider?.invoke() ?: owner.defaultViewModelCreationExtras,
        qualifier,
        owner.getKoinScope(),
        parameters
    )
}
