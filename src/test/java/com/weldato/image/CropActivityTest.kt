/*
 * Runs both crop screens under Robolectric. Each test writes a 1600x1200 PNG, opens the activity
 * with the extras that screen reads, and waits until the picture and the frame are shown. It then
 * confirms and checks the JPEG returned in the result. The current CropActivity takes a URI string
 * and an int format code. The legacy one takes a plain path and a serializable format, and can
 * turn its frame.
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
import org.robolectric.RuntimeEnvironment
import com.weldato.image.crop.CropActivity
import com.weldato.image.crop.CropFormat
import crop.CropResultData
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs
import com.weldato.image.legacy.crop.CropActivity as LegacyCropActivity

/**
 * Native graphics makes bitmap decoding and pixel reads real, and the colour checks depend on
 * that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropActivityTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    /** 1600x1200, its left 300 px red: a centred portrait frame (900 px wide) leaves them out. */
    private fun source() = picture(1600, 1200, Color.GREEN, Color.RED, 300).writePng(File(context.cacheDir, "source.png"))

    /**
     * The picture and the frame appear asynchronously on the main looper, which waitFor runs. The
     * helper returns only once the crop view's first child holds a drawable and its second child
     * is visible.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent): A {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val cropView = activity.findViewById<android.view.ViewGroup>(com.weldato.famileo.R.id.cropView)
        waitFor { (cropView.getChildAt(0) as? ImageView)?.drawable != null }
        waitFor { cropView.getChildAt(1)?.visibility == android.view.View.VISIBLE }
        return activity
    }

    /**
     * Requires RESULT_OK and a PhotoUri extra whose path is the same file that CropResultData
     * reads. The file must be a JPEG whose width and height are each within 2 px of the expected
     * size.
     */
    private fun assertCrop(activity: Activity, width: Int, height: Int): File {
        waitFor { activity.isFinishing }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val file = File((shadow.resultIntent.extras!!.get(ExtraKey.PhotoUri.value) as Uri).path!!)
        assertEquals(file, CropResultData.from(shadow.resultIntent)!!.file)
        val bounds = decodeBounds(file)
        assertEquals("image/jpeg", bounds.outMimeType)
        assertTrue("${bounds.outWidth}x${bounds.outHeight}", abs(bounds.outWidth - width) <= 2 && abs(bounds.outHeight - height) <= 2)
        return file
    }

    @Test
    fun cropsTheFramedPartToTheFormatSizeAsPhotoPickerAsksIt() {
        // As Navigation.goToCrop sends it: a URI string and the format's int code.
        val intent = Intent(context, CropActivity::class.java)
            .putExtra(ExtraKey.FilePath.value, Uri.fromFile(source()).toString())
            .putExtra(ExtraKey.CropFormat.value, CropFormat.Post.code)
        val activity = open(CropActivity::class.java, intent)

        activity.binding.validationButton.performClick()

        // Post comes out as a 750x1000 portrait. Its centred 900 px frame starts at x (1600-900)/2
        // = 350, past the red 300 px, so the pixel two in from the cropped left edge must be
        // green.
        val cropped = assertCrop(activity, 750, 1000).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertTrue(isGreen(cropped.getPixel(2, cropped.height / 2)))
    }

    @Test
    fun legacyCropTurnsTheFrameWithItsButtonsAndCropsOnConfirm() {
        val intent = Intent(context, LegacyCropActivity::class.java)
            .putExtra(ExtraKey.FilePath.value, source().absolutePath)
            .putExtra(ExtraKey.CropFormat.value, CropFormat.Post as java.io.Serializable)
        val activity = open(LegacyCropActivity::class.java, intent)
        val buttons = activity.binding.orientationButtons

        // The same Post format turned to landscape is expected to select only its own button and
        // crop to 1000x750.
        buttons.landscapeButton.performClick()

        assertTrue(buttons.landscapeButton.isSelected && !buttons.portraitButton.isSelected)
        activity.binding.validationButton.performClick()
        assertCrop(activity, 1000, 750)
    }
}
