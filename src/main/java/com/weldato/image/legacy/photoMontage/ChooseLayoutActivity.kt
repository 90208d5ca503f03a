/*
 * Sends BaseLayoutChooser's layout-chooser request to ChooserNavigator's legacy entry point,
 * forwarding this activity as context along with the slot position and the result launcher.
 */
package com.weldato.image.legacy.photoMontage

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
        ChooserNavigator.openLegacyLayoutChooser(
            context = this,
            position = position,
            resultLauncher = resultLauncher
        )
    }
}
