package com.weldato.famileo.app.di

import com.weldato.famileo.app.params.home.data.SupportAndParamsViewModel
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import logging.AppLogger
import moderation.ReportConfirmationViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import picker.ContentPickerViewModel
import post.Post
import reporting.ReportViewModel
import reporting.ReportedUser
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
    // report (issue 7)
    viewModel { (user: ReportedUser?, post: Post?) -> ReportViewModel(user, post) }
    viewModel { (id: Long, name: String?, isReport: Boolean) -> ReportConfirmationViewModel(id, name, isReport) }
    viewModel { ContentPickerViewModel() }
    viewModel { SupportAndParamsViewModel() }

    // Area: image (crop, photo montage)
    single<DispatcherProvider> { DefaultDispatcherProvider() }

    // shop (issue 11): the bound shop list
    viewModel { shoplist.ShopViewModel() }
}

val appModules = listOf(appModule)
