package com.weldato.famileo.service

import com.weldato.famileo.utils.LoginRequest
import com.weldato.famileo.utils.SessionStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs a request that carries no WSSE header, and for which no live session cookie is stored, with
 * the stored credentials, so calls still reach the user's data once the session cookie is gone.
 */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val session = SessionStore()
        val username = session.username
        val password = session.password
        if (request.header("x-wsse") != null || session.cookies.any { it.matches(request.url()) && it.expiresAt() > System.currentTimeMillis() } || username.isNullOrEmpty() || password.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("x-wsse", LoginRequest(username, password).toBody()).build())
    }
}
