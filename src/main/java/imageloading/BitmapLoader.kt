package imageloading

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/** Decodes a picture file; no file, or one that does not decode, gives null. */
object BitmapLoader {
    fun load(context: Context, file: File?): Bitmap? = file?.inputStream()?.use { BitmapFactory.decodeStream(it) }
}
