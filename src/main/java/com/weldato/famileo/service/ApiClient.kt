/*
 * Assembles the backend's Retrofit instance: a lazily built OkHttpClient with 30-second timeouts,
 * a logging interceptor, a persistent cookie jar and two request interceptors is joined in
 * buildRetrofit with a Gson converter, the base URL plus "api/" and an RxJava 2 adapter that runs
 * calls on the io scheduler. Nothing is built until buildRetrofit first reads the lazies.
 */
package com.weldato.famileo.service

import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClient() {

    companion object {
        /**
         * The JVM property "famileo.baseUrl" overrides the default, and it must end in "/" because
         * "api/" is appended to it directly.
         */
        fun getBaseUrl(): String = System.getProperty("famileo.baseUrl", "https://www.service.example/")
        fun getHeaders(): HashMap<String, String> {
            val headers = HashMap<String, String>()
            headers["Application-OS"] = "android"
            headers["Application-Client"] = "famileo"
            headers["Application-Version"] = "5.1.6"
            return headers
        }
    }

    private val cookieJar = PersistentCookieJar()

    private val loggingInterceptorLazy = lazy {
        val interceptor = HttpLoggingInterceptor()
        // BASIC keeps request bodies and headers (passwords, x-wsse) out of the log
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        interceptor
    }

    private val okHttpLazy = lazy {
        val timeoutSeconds = 30L
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS)
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
        // Because it is added first, the logger sees each request before the locale and API
        // interceptors change it.
        builder.addInterceptor(loggingInterceptor)
        builder.cookieJar(cookieJar)
        builder.addInterceptor(LocaleParameterInterceptor())
        builder.addInterceptor(ApiInterceptor())
        builder.build()
    }

    private val retrofitBuilderLazy = lazy {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create())
        builder
    }

    fun buildRetrofit(): Retrofit {
        return retrofitBuilder.apply {
            client(okHttpClient)
            baseUrl("${getBaseUrl()}api/")
            addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        }.build()
    }

    /**
     * Each delegate reads its lazy field when the object is built, so it must stay below that
     * field; the lazy blocks run later, which is why okHttpLazy can use loggingInterceptor.
     */
    private val retrofitBuilder: Retrofit.Builder by retrofitBuilderLazy
    private val okHttpClient: OkHttpClient by okHttpLazy
    private val loggingInterceptor: HttpLoggingInterceptor by loggingInterceptorLazy

}
