/*
 * Builds OkHttp request bodies for uploads and appends the app's locale to URLs.
 */
package com.weldato.famileo.utils

import com.weldato.famileo.R
import com.weldato.famileo.app.App
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

private const val FILE_IMAGE_KEY = "file_image"
private const val IMAGE_TYPE = "image/jpeg"
private const val TEXT_TYPE = "text/plain"

/**
 * Appends the stored user id, e.g. "file_image_42", or "file_image_-1" when no user is stored.
 */
fun getUserScopedKey(key: String) = "${key}_${AppPreferences().currentUserId}"

fun appendLocaleParameter(url: String): String {
    // "a?b=1" gets "&", "a" gets "?".
    val separator = if (url.contains("?")) "&" else "?"
    val localeParam = "${App.app.applicationContext.getString(R.string.locale_query_parameter)}=${App.app.applicationContext.getString(R.string.locale_language)}"

    return "$url${separator}$localeParam"
}

fun File.multipartBody(
    key: String = FILE_IMAGE_KEY
): MultipartBody.Part {
    val requestFile = RequestBody.create(
        MediaType.parse(IMAGE_TYPE), this
    )
    // The name sent for the upload is the user-scoped key, not the file's own name, and the type
    // is image/jpeg whatever the content.
    return MultipartBody.Part.createFormData(key, getUserScopedKey(key), requestFile)
}

fun String.requestBody(): RequestBody {
    return RequestBody.create(MediaType.parse(TEXT_TYPE), this)
}
