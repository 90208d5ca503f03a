package com.weldato.famileo.app.di

import logging.AppLogger
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app's Koin modules: each view model and service that the screens inject. App.onCreate starts
 * Koin with these.
 */
val appModule = module {
    // Area: shared screen base
    factory { AppLogger(androidContext()) }
}

val appModules = listOf(appModule)
