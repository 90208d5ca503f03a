/*
 * Wraps this Uri and the given ContentResolver into an ImageUri.
 */
@file:JvmName("ImageFileKt")

package com.weldato.famileo.model.data

import android.content.ContentResolver
import android.net.Uri

fun Uri.toImageUri(contentResolver: ContentResolver): ImageUri {
    return ImageUri(uri = this, contentResolver = contentResolver)
}
