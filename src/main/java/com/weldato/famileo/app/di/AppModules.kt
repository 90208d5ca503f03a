package com.weldato.famileo.app.di

import org.koin.dsl.module

/**
 * The app's Koin modules: each view model and service that the screens inject. App.onCreate starts
 * Koin with these.
 */
val appModule = module {
}

val appModules = listOf(appModule)
