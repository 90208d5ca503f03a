/*
 * Declares how Koin builds each injected object. A viewModel entry gives one instance per view
 * model store owner, kept until that owner is cleared. A factory entry builds a new object on each
 * request, and a single entry builds one object shared by every request. Entries with a parameter
 * lambda take the values that the injecting screen passes, so those screens must supply them. Koin
 * tells entries apart by type, so two classes with the same simple name in different packages
 * register side by side.
 */
package com.weldato.famileo.app.di

import com.weldato.famileo.app.family.editProfile.EditPasswordViewModel
import com.weldato.famileo.app.family.profile.data.ProfileViewModel
import com.weldato.famileo.app.kittyHome.KittyHomeViewModel
import com.weldato.famileo.app.paymentHome.PaymentHomeViewModel
import com.weldato.famileo.app.params.home.data.SupportAndParamsViewModel
import com.weldato.famileo.utils.AppPreferences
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
import subscription.SubscriptionService
import viewmodel.RoutingViewModel
import viewmodel.WallViewModel

/**
 * The app's Koin modules: each view model and service that the screens inject. App.onCreate starts
 * Koin with these.
 */
val appModule = module {
    // The start
    viewModel { RoutingViewModel() }

    // Shared screen base
    factory { AppLogger(androidContext()) }

    // Bound screens (profile, password, invoices, kitty home)
    viewModel { ProfileViewModel() }
    viewModel { EditPasswordViewModel() }
    viewModel { PaymentHomeViewModel() }
    viewModel { KittyHomeViewModel() }

    // Report
    viewModel { (user: ReportedUser?, post: Post?) -> ReportViewModel(user, post) }
    // Parameters are read by position, so the caller passes a Long, then a nullable String, then a
    // Boolean, in this order.
    viewModel { (id: Long, name: String?, isReport: Boolean) -> ReportConfirmationViewModel(id, name, isReport) }
    viewModel { ContentPickerViewModel() }
    viewModel { SupportAndParamsViewModel() }
    // The newer wall
    viewModel { params -> WallViewModel(params.getOrNull()) }
    // One service for the whole Koin context, built with the application context.
    single { SubscriptionService(androidContext()) }
    // A fresh preferences object on each injection.
    factory { AppPreferences() }

    // Image (crop, photo montage)
    single<DispatcherProvider> { DefaultDispatcherProvider() }

    // Subscription
    viewModel { viewmodel.SubscriptionViewModel() }
    viewModel { subscriptionform.TakeSubscriptionStep1ViewModel() }
    viewModel { params -> subscription.TakeSubscriptionStep2ViewModel(params.get()) }
    viewModel { params -> viewmodel.TakeSubscriptionStep3ViewModel(params.get(), params.get()) }
    // This class has the same simple name as the step 3 entry above but sits in another package,
    // so each resolves separately.
    viewModel { params -> step3.TakeSubscriptionStep3ViewModel(params.get(), params.get()) }
    viewModel { params -> subscription.TakeSubscriptionViewModel(params.get(), params.get()) }
    viewModel { params -> payment.PaymentViewModel(params.get(), params.get()) }
    viewModel { viewmodel.ActivateBoxStep1ViewModel() }
    viewModel { params -> viewmodel.ActivateBoxStep2ViewModel(params.get()) }
    viewModel { activatebox.ActivateBoxViewModel() }
    viewModel { com.weldato.famileo.app.takeSubscription.home.TakeSubscriptionHomeViewModel() }
    factory { formatting.GazetteNameFormatter() }
    factory { analytics.Analytics(androidContext()) }
    // Shop: the bound shop list
    viewModel { shoplist.ShopViewModel() }
}

/**
 * Holds appModule alone.
 */
val appModules = listOf(appModule)
