package cropmodel

import android.content.Context
import com.weldato.image.crop.CropFormat

/** What the crop screens show: the format and the format picker (with its full-page option). */
data class CropUiState(
    val cropFormat: CropFormat? = null,
    val formatPickerVisible: Boolean = false,
    val fullPageVisible: Boolean = false,
    val fullPageEnabled: Boolean = false,
    val fullPageSelected: Boolean = false,
    val message: CropMessage? = null,
    val finishOnResult: Boolean = false,
) {
    val format: CropFormat? get() = cropFormat
    val bottomVisible: Boolean get() = formatPickerVisible
}

/** A message kept as a string resource until a context shows it. */
class CropMessage(private val text: Int) {
    fun resolve(context: Context): String = context.getString(text)
}
