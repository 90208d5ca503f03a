package com.weldato.famileo.app.di

import logging.AppLogger
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's Koin modules: each view model and service that the screens inject. App.onCreate starts
 * Koin with these.
 */
val appModule = module {
    // Area: shared screen base
    factory { AppLogger(androidContext()) }

    // subscription (issue 10)
    viewModel { viewmodel.SubscriptionViewModel() }
    viewModel { subscriptionform.TakeSubscriptionStep1ViewModel() }
    viewModel { params -> subscription.TakeSubscriptionStep2ViewModel(params.get()) }
    viewModel { params -> viewmodel.TakeSubscriptionStep3ViewModel(params.get(), params.get()) }
    viewModel { params -> step3.TakeSubscriptionStep3ViewModel(params.get(), params.get()) }
    viewModel { params -> subscription.TakeSubscriptionViewModel(params.get(), params.get()) }
    viewModel { params -> payment.PaymentViewModel(params.get(), params.get()) }
    viewModel { viewmodel.ActivateBoxStep1ViewModel() }
    viewModel { params -> viewmodel.ActivateBoxStep2ViewModel(params.get()) }
    viewModel { activatebox.ActivateBoxViewModel() }
    viewModel { com.weldato.famileo.app.takeSubscription.home.TakeSubscriptionHomeViewModel() }
    factory { formatting.GazetteNameFormatter() }
    factory { analytics.Analytics(androidContext()) }
    factory { subscription.SubscriptionService(androidContext()) }
}

val appModules = listOf(appModule)
