/*
 * Sends BaseLayoutChooser's layout-chooser request to ChooserNavigator, forwarding this activity
 * as context along with the position, the full-page metadata and the result launcher.
 */
package com.weldato.image.photoMontage

import montage.BaseLayoutChooser
import navigation.ChooserNavigator
import metadata.FullPageMetadata
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class ChooseLayoutActivity : BaseLayoutChooser() {
    override fun openLayoutChooser(
        position: Int,
        fullPageMetadata: FullPageMetadata,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        ChooserNavigator.openLayoutChooser(
            context = this,
            position = position,
            fullPageMetadata = fullPageMetadata,
            resultLauncher = resultLauncher
        )
    }
}
