package com.weldato.famileo.app.di

import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import logging.AppLogger
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.RoutingViewModel

/**
 * The app's Koin modules: each view model and service that the screens inject. App.onCreate starts
 * Koin with these.
 */
val appModule = module {
    // The start
    viewModel { RoutingViewModel() }

    // Area: shared screen base
    factory { AppLogger(androidContext()) }

    // Area: image (crop, photo montage)
    single<DispatcherProvider> { DefaultDispatcherProvider() }
}

val appModules = listOf(appModule)
