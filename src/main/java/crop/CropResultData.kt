package crop

import android.content.Intent
import java.io.File

/** The image file that the crop screen hands back to the screen that opened it. */
data class CropResultData(val file: File) {
    companion object {
        const val EXTRA_FILE = "crop_result_file"

        fun from(data: Intent?): CropResultData? =
            data?.getStringExtra(EXTRA_FILE)?.let { CropResultData(File(it)) }
    }
}
