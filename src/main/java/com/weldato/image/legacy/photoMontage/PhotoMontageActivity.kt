/*
 * Answers BaseMontage's crop request by opening the crop screen through ChooserNavigator. It
 * passes this activity as context, with the image URI, crop format and result launcher unchanged.
 */
package com.weldato.image.legacy.photoMontage

import montage.BasePhotoMontageActivity
import navigation.ChooserNavigator
import com.weldato.image.crop.CropFormat
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class PhotoMontageActivity : BasePhotoMontageActivity() {
    override fun openCropScreen(
        imageUri: String,
        cropFormat: CropFormat,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        ChooserNavigator.openCrop(
            context = this,
            imageUri = imageUri,
            cropFormat = cropFormat,
            resultLauncher = resultLauncher
        )
    }
}
