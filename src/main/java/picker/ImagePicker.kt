package picker

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.weldato.famileo.utils.AppPreferences
import com.weldato.image.crop.CropFormat
import logging.AppLogger
import java.io.File

/**
 * Picks a picture from the gallery (or takes one with the camera) for [activity]; registered while
 * the activity is built. The picture goes on with the asked crop format, or with none when the user
 * turned cropping off.
 */
class ImagePicker(
    private val activity: ComponentActivity,
    private val preferences: AppPreferences,
    private val logger: AppLogger,
) {
    private var onSelected: (String, CropFormat) -> Unit = { _, _ -> }
    private var cropFormat: CropFormat = CropFormat.None

    private val gallery = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { deliver(it.toString()) }
    }

    private val camera = activity.registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
        bitmap?.let {
            val file = File(activity.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }
            deliver(file.absolutePath)
        }
    }

    fun onImageSelected(callback: (String, CropFormat) -> Unit) {
        onSelected = callback
    }

    fun pick(fromCamera: Boolean, format: CropFormat) {
        cropFormat = format
        try {
            if (fromCamera) camera.launch(null) else gallery.launch("image/*")
        } catch (e: ActivityNotFoundException) {
            logger.genericError()
        }
    }

    private fun deliver(image: String) = onSelected(image, if (preferences.cropEnabled) cropFormat else CropFormat.None)
}
