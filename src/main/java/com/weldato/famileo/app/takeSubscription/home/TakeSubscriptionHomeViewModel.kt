package com.weldato.famileo.app.takeSubscription.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldato.famileo.service.FormulaResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import takesubscription.TakeSubscriptionInfo
import viewmodel.loadFormulas

/** The plan home: inactive while the formulas load, then the cheapest plan, or none. */
data class TakeSubscriptionHomeState(private val active: Boolean = false, private val status: Status? = null) {
    sealed class Status {
        object None : Status()
        data class WithPlan(val plan: FormulaResponse) : Status()
    }

    fun isActive() = active
    fun status() = status
}

class TakeSubscriptionHomeViewModel : ViewModel() {

    private val mutableStates = MutableStateFlow(TakeSubscriptionHomeState())
    val states: StateFlow<TakeSubscriptionHomeState> = mutableStates

    init {
        viewModelScope.launch {
            val cheapest = loadFormulas(TakeSubscriptionInfo()).orEmpty().minByOrNull { it.price }
            mutableStates.value = TakeSubscriptionHomeState(
                active = true,
                status = cheapest?.let { TakeSubscriptionHomeState.Status.WithPlan(it) } ?: TakeSubscriptionHomeState.Status.None
            )
        }
    }
}
