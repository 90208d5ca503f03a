/*
 * Links push registration and logout to the backend. Each call runs on an IO thread, delivers its
 * result on the main thread and is disposed with the given scope. registerDevice stores the
 * returned ARN in SessionStore. unregisterDevice sends that ARN and then calls logout. logout
 * clears the stored session whether its call succeeds or fails.
 */
package com.weldato.famileo.utils

import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.api.model.CommonResponse as BaseResponse
import com.weldato.famileo.service.api.model.RegisterDeviceResponse as DeviceResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The logout response and any error are not read: either way the local session ends (the stored
 * credentials, ARN and cookies are cleared).
 */
private val LogoutSuccessConsumer =
    Consumer<BaseResponse> { response ->
        SessionStore().clear()
    }

private val LogoutErrorConsumer = Consumer<Throwable> { throwable ->
    SessionStore().clear()
}

/**
 * The function returns without waiting for the call. The session is cleared later in a consumer,
 * and if the scope ends first, neither consumer runs.
 */
fun logout(provider: ScopeProvider) {
    BaseViewModel
        .apiService
        .logout()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(provider))
        .subscribe(
            LogoutSuccessConsumer,
            LogoutErrorConsumer
        )
}

// Keeps the ARN returned for the registered device
private val RegisterSuccessConsumer = Consumer<DeviceResponse> { response ->
    SessionStore().arn = response.arn
}

/**
 * Errors are ignored, so a failed registration leaves the stored ARN unchanged.
 */
private val RegisterErrorConsumer = Consumer<Throwable> { throwable ->
}

fun registerDevice(provider: ScopeProvider) {
    val instanceId = FirebaseInstanceId.getInstance()
    // The token is fetched asynchronously. The API call is made only once Firebase reports
    // success, so a failed lookup sends nothing.
    instanceId.instanceId.addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
        override fun onSuccess(instanceIdResult: InstanceIdResult) {
            val body = HashMap<String, String>()
            body["token"] = instanceIdResult.token
            body["platform"] = "android"
            BaseViewModel.apiService.registerDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(provider))
                .subscribe(
                    RegisterSuccessConsumer,
                    RegisterErrorConsumer
                )
        }
    })
}

// Logs out once the device is unregistered, whether or not the call succeeded
fun unregisterDevice(provider: ScopeProvider, arn: String?) {
    // With a null ARN, no request is sent and logout is not called either.
    arn?.let { it ->
        val body = HashMap<String, String>()
        body["arn"] = it
        BaseViewModel.apiService.unregisterDevice(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(provider))
            .subscribe(
                object : Consumer<BaseResponse> {
                    override fun accept(t: BaseResponse) {
                        logout(provider)
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        logout(provider)
                    }
                }
            )
    }
}
