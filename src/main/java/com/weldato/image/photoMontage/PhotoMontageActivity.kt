/*
 * Supplies the crop step for the base montage activity by opening the crop screen with full-page
 * metadata, and the crop result comes back through the launcher it is given.
 */
package com.weldato.image.photoMontage

import montage.BasePhotoMontageActivity
import navigation.ChooserNavigator
import metadata.FullPageMetadata
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.weldato.image.crop.CropFormat

class PhotoMontageActivity : BasePhotoMontageActivity() {

    override fun launchCrop(imageUri: String, cropFormat: CropFormat, resultLauncher: ActivityResultLauncher<Intent>) {
        ChooserNavigator.openCrop(
            this,
            imageUri,
            cropFormat,
            FullPageMetadata(),
            resultLauncher,
        )
    }
}
