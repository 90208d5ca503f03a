package com.weldato.famileo.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import provider.FileProviderConfig
import java.io.File

/** A content URI for a file of the app's own (shared through FamileoFileProvider), e.g. for the camera. */
fun Context.toContentUri(file: File): Uri = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, file)
