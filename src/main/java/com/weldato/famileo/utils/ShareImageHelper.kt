/*
 * Creating a ShareImageHelper shares at once: init calls shareImage. shareImage saves the
 * ImageView's bitmap as a PNG named share_image_ plus a timestamp in the public Pictures
 * directory, then opens a share chooser with its Uri. It shows an error toast instead when there
 * is no bitmap or writing fails. deleteSharedImages later removes the files that carry that
 * prefix.
 */
package com.weldato.famileo.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.weldato.famileo.R
import app.navigation.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareImageHelper(private val imageView: ImageView, private val activity: AppCompatActivity) {

    companion object {

        /**
         * Deletes the images that this helper wrote into the public Pictures directory; the user's
         * own files there stay.
         */
        fun deleteSharedImages() {
            val imageDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "."
            )
            if (imageDir.isDirectory) {
                // list() gives null when the directory can't be read; then nothing is deleted.
                val children: Array<String> = imageDir.list() ?: return
                for (i in children.indices) {
                    if (children[i].startsWith("share_image_")) File(imageDir, children[i]).delete()
                }
            }

        }
    }

    private fun getPublicDirectory(type: String) = File(
        Environment
            .getExternalStoragePublicDirectory(type), "."
    )

    /**
     * Constructing the helper starts the share, so the view must already show its image.
     */
    init {
        shareImage()
    }

    /**
     * Any drawable other than a BitmapDrawable, including none, gives null and so the error toast.
     */
    private fun saveBitmapToUri(): Uri? {
        val imageFile: File?
        val bitmap = if (imageView.drawable is BitmapDrawable) {
            (imageView.drawable as BitmapDrawable).bitmap
        } else {
            return null
        }

        return try {
            // The timestamp keeps names distinct, and the share_image_ prefix is what
            // deleteSharedImages matches on.
            imageFile = File(
                getPublicDirectory(
                    Environment
                        .DIRECTORY_PICTURES
                ), "share_image_${System.currentTimeMillis()}.png"
            )
            val fos = FileOutputStream(imageFile)
            // For PNG, which is lossless, the quality value 90 is ignored.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 90, fos)
            fos.close()
            // The Uri from FamilyUtils.getFileUri is what the share intent carries.
            FamilyUtils.getFileUri(activity, imageFile)
        } catch (e: IOException) {
            e.printStackTrace()
            // A failed write returns null, which leads to the error toast.
            null
        }
    }

    private fun shareImage() {
        val imageUri = saveBitmapToUri()

        if (imageUri != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            shareIntent.type = "image/*"
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.gallery_shared_picture_android)))
        } else {
            showToast(activity, activity.getString(R.string.error_sharing_image_android))
        }
    }

}
