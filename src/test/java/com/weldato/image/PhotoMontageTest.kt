/*
 * Checks the montage flow on the current and legacy activity pairs. Picking a layout in the
 * chooser starts the montage screen with that layout's position, and the montage's result becomes
 * the chooser's own result. The second test fills each part of the two-picture layout by answering
 * the gallery pick and then the crop request that follows it. It then merges and checks the single
 * JPEG returned. Results travel as files wrapped by ChooserNavigator.resultIntent and read back
 * with CropResultData.
 */
package com.weldato.image

import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import com.weldato.image.crop.CropActivity
import com.weldato.image.crop.CropFormat
import com.weldato.image.photoMontage.ChooseLayoutActivity
import com.weldato.image.photoMontage.PhotoMontageActivity
import crop.CropResultData
import extras.ExtraKey
import metadata.FullPageMetadata
import navigation.ChooserNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import android.widget.LinearLayout
import com.weldato.image.legacy.photoMontage.ChooseLayoutActivity as LegacyChooseLayoutActivity
import com.weldato.image.legacy.photoMontage.PhotoMontageActivity as LegacyPhotoMontageActivity

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoMontageTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun choosingALayoutHandsItsPositionToTheMontageAndReturnsTheMontage() {
        for ((chooser, montage) in listOf(
            ChooseLayoutActivity::class.java to PhotoMontageActivity::class.java,
            LegacyChooseLayoutActivity::class.java to LegacyPhotoMontageActivity::class.java,
        )) {
            val activity = Robolectric.buildActivity(chooser).setup().get()
            // The list holds the info block, then the layouts in LayoutFormat order.
            activity.findViewById<LinearLayout>(R.id.layoutList).getChildAt(1 + 3).performClick()

            val started = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(montage.name, started.component!!.className)
            assertEquals(3, ChooserNavigator.position(started))
            val legacy = chooser == LegacyChooseLayoutActivity::class.java
            // Only the current chooser sends full-page metadata; the legacy one sends none.
            assertEquals(if (legacy) null else FullPageMetadata(), ChooserNavigator.fullPageMetadata(started))

            val merged = ChooserNavigator.resultIntent(File(context.cacheDir, "montage.jpg"))
            // The answer to the montage request is expected to finish the chooser with that very
            // intent as its result.
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, merged)
            assertTrue(activity.isFinishing)
            assertEquals(merged, shadowOf(activity).resultIntent)
        }
    }

    @Test
    fun fillsEachPartWithAPickedCroppedPhotoAndReturnsOneMergedImage() {
        val montage = Robolectric.buildActivity(
            PhotoMontageActivity::class.java,
            Intent().putExtra("layout_position", 0) // Layout2ImagesLandscape
        ).setup().get()
        val shadow = shadowOf(montage)

        for ((part, colour) in listOf(R.id.part1 to Color.RED, R.id.part2 to Color.BLUE)) {
            // Clicking a part's image must start a content pick. Answering it with a URI must
            // start CropActivity with that URI string and a fixed-aspect format marked for
            // merging.
            montage.findViewById<android.view.View>(part).findViewById<ImageView>(R.id.image).performClick()
            val pick = shadow.nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
            // The colour in the URI only keeps each part's URI distinct; the colour that ends up
            // in the montage comes from the crop's file.
            val picked = Uri.parse("content://gallery/$colour")
            shadow.receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))

            val crop = shadow.nextStartedActivityForResult.intent
            assertEquals(CropActivity::class.java.name, crop.component!!.className)
            assertEquals(picked.toString(), crop.getStringExtra(ExtraKey.FilePath.value))
            val format = crop.getSerializableExtra(ExtraKey.CropFormat.value) as CropFormat
            assertTrue(format is CropFormat.Fixed.Aspect && format.usedForMerge)
            // The crop is answered with a 750x750 PNG in the part's colour.
            val cropped = picture(750, 750, colour).writePng(File(context.cacheDir, "part$colour.png"))
            shadow.receiveResult(crop, Activity.RESULT_OK, ChooserNavigator.resultIntent(cropped))
        }
        montage.findViewById<android.view.View>(R.id.montageMergeButton).performClick()

        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val file = CropResultData.from(shadow.resultIntent)!!.file
        val merged = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The two 750 px parts sit side by side around a 4 px divider. x 10 falls in the red part,
        // x 1490 in the blue part (754–1503), and x 752 in the divider.
        assertEquals(750 + 4 + 750, merged.width)
        assertEquals(750, merged.height)
        assertTrue(Color.red(merged.getPixel(10, 375)) > 200 && Color.blue(merged.getPixel(1490, 375)) > 200)
        assertTrue(Color.green(merged.getPixel(752, 375)) > 200) // the white divider
    }
}
