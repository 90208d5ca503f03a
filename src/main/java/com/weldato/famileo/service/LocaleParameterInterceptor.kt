package com.weldato.famileo.service

import com.weldato.famileo.R
import com.weldato.famileo.app.App
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the locale query parameter and the API headers to every request.
 */
class LocaleParameterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The locale parameter's name and value both come from string resources, so the language
        // sent follows the app's resource configuration.
        val urlBuilder = request.url().newBuilder()
            .addQueryParameter(
                App.app.applicationContext.getString(R.string.locale_query_parameter),
                App.app.applicationContext.getString(R.string.locale_language)
            )
        val url = urlBuilder.build()

        val requestBuilder = request.newBuilder()
        // Every entry in ApiClient.getHeaders() is added to each outgoing request.
        for ((key, value) in ApiClient.getHeaders()) {
            requestBuilder.addHeader(key, value)
        }
        requestBuilder.url(url)

        return chain.proceed(requestBuilder.build())
    }
}
