package com.weldato.famileo.app.wall

import androidx.lifecycle.ViewModel
import b.j_2
import viewmodels.WallViewModel

class WallActivityViewModelProvider(
    private val owner: j_2,
    private val qualifier: Aa.a_2?,
    private val extrasProducer: (() -> d0.a_2)?,
    private val parameters: (() -> Any)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStoreOwner = owner
        val store = viewModelStoreOwner.A()
        // Extras from the caller's producer take precedence. The owner's own extras are used only
        // when no producer was given.
        val extras = extrasProducer?.invoke() ?: viewModelStoreOwner.n()
        val scope = ma.a_2.a(viewModelStoreOwner)
        return Ia.a_2.c(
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
