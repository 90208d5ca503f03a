package com.weldato.famileo.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

/**
 * The current family (pad) selection, and the files the screens share or shoot into.
 */
object FamilyUtils {

    /**
     * Stores the current pad; when the selection changed, the last wall update date is dropped so
     * the next wall load fetches the new pad's posts in full.
     */
    @JvmStatic
    @JvmOverloads
    fun setCurrentPad(padId: Long, changed: Boolean = false) {
        val preferences = AppPreferences()
        preferences.currentPadId = padId
        if (changed) preferences.lastWallUpdateDate = null
    }

    fun setCurrentFamily(familyId: Long) {
        setCurrentPad(familyId, familyId != AppPreferences().currentPadId)
    }

    /** A new empty JPEG file in the app's pictures folder, or null when it can't be made. */
    fun createImageFile(context: Context): File? = try {
        File.createTempFile("JPEG_${System.currentTimeMillis()}_", ".jpg",
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    } catch (e: IOException) {
        null
    }

    fun getFileUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
