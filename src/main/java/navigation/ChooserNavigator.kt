/*
 * Keeps the intent extras that the chooser, montage and crop screens share, so that a screen
 * reading the position or full-page metadata uses the same keys that opened it. Crop and montage
 * are each launched for a result through the caller's launcher. resultIntent builds the reply they
 * send back.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.weldato.image.crop.CropActivity
import com.weldato.image.crop.CropFormat
import com.weldato.image.photoMontage.PhotoMontageActivity
import crop.CropResultData
import extras.ExtraKey
import metadata.FullPageMetadata
import java.io.File
import com.weldato.image.legacy.crop.CropActivity as LegacyCropActivity
import com.weldato.image.legacy.photoMontage.PhotoMontageActivity as LegacyPhotoMontageActivity

/** Opens the image tools for a result, and builds the result that they return. */
object ChooserNavigator {
    /**
     * position and fullPageMetadata read these keys back, so the two sides must stay in step.
     */
    private const val EXTRA_POSITION = "layout_position"
    private const val EXTRA_FULL_PAGE = "full_page_metadata"

    /** With full-page metadata the current crop screen opens, without it the legacy one. */
    fun openCrop(
        context: Context,
        imageUri: String,
        cropFormat: CropFormat,
        fullPageMetadata: FullPageMetadata? = null,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        // Null metadata is also put as a null extra, which fullPageMetadata reads back as null.
        val screen = if (fullPageMetadata != null) CropActivity::class.java else LegacyCropActivity::class.java
        resultLauncher.launch(
            Intent(context, screen)
                .putExtra(ExtraKey.FilePath.value, imageUri)
                .putExtra(ExtraKey.CropFormat.value, cropFormat)
                .putExtra(EXTRA_FULL_PAGE, fullPageMetadata)
        )
    }

    fun openLayoutChooser(
        context: Context,
        position: Int,
        fullPageMetadata: FullPageMetadata,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        // This always opens the current montage screen, which gets the full-page metadata along
        // with the layout position.
        resultLauncher.launch(
            Intent(context, PhotoMontageActivity::class.java)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_FULL_PAGE, fullPageMetadata)
        )
    }

    fun openLegacyLayoutChooser(context: Context, position: Int, resultLauncher: ActivityResultLauncher<Intent>) {
        // Only the position is passed, so reading full-page metadata on that screen gives null.
        resultLauncher.launch(Intent(context, LegacyPhotoMontageActivity::class.java).putExtra(EXTRA_POSITION, position))
    }

    /**
     * A missing position reads as 0, the first layout.
     */
    fun position(intent: Intent) = intent.getIntExtra(EXTRA_POSITION, 0)

    /**
     * Null when the extra is absent or of another type.
     */
    fun fullPageMetadata(intent: Intent) = intent.getSerializableExtra(EXTRA_FULL_PAGE) as? FullPageMetadata

    /** The result of a crop or a montage: the picture as a file URI (PhotoPickerActivity) and as a CropResultData. */
    fun resultIntent(file: File): Intent =
        Intent()
            .putExtra(ExtraKey.PhotoUri.value, Uri.fromFile(file))
            .putExtra(CropResultData.EXTRA_FILE, file.absolutePath)
}
