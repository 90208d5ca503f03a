/*
 * Holds an image Uri with its ContentResolver, and as a plain class it compares by identity.
 */
package com.weldato.famileo.model.data

import android.content.ContentResolver
import android.net.Uri

class ImageUri(val uri: Uri, val contentResolver: ContentResolver)
