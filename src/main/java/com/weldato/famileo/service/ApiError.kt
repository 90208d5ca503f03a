package com.weldato.famileo.service

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * A non-HTTP error keeps status 400 and a null code; so does the code of an HTTP error whose body
 * holds no numeric "code" field.
 */
class ApiError (error: Throwable) {
    private var statusCode = 400
    private var code: Int? = null

    init {
        if (error is HttpException) {
            statusCode = error.code()
            try {
                val jsonError = JsonParser().parse(error.response()?.errorBody()?.string())
                // This takes the "code" field of the error body and is null when the field is absent.
                code = jsonError.asJsonObject["code"]?.asInt
                jsonError.asJsonObject["msg"]?.asString
            } catch (e: RuntimeException) {
                // An empty, non-JSON or non-object body, or a code that is no number.
            }
        }
    }

    fun getStatusCode(): Int = statusCode
    fun getCode(): Int? = code
}
