/*
 * Checks the image helpers directly, without activities. It covers scaling and centre-cropping a
 * bitmap to a size, keeping crop rectangles inside the bitmap, zoom and pan limits, format codes
 * and frame sizes, and how montage layouts size and place their pictures. Inputs are built with
 * picture(), and results are read back pixel by pixel under native graphics.
 */
package com.weldato.image

import com.weldato.famileo.AppTest
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import com.weldato.image.crop.CropFormat
import com.weldato.image.photoMontage.Layout2ImagesPortrait
import com.weldato.image.photoMontage.Layout3ImagesLandscape2
import com.weldato.image.photoMontage.Layout3ImagesPortrait2
import cropmodel.CropOrientation
import cropping.CropInfo
import cropping.CropSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import transform.BitmapCropper
import transform.ZoomState

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageRulesTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bitmapCropperCoversTheSizeAndKeepsTheCentre() {
        // 300x100: red, green, blue thirds; brought to cover 50x50 it is 150x50, whose centre is green.
        val source = picture(300, 100, Color.GREEN, Color.RED, 100).apply {
            for (x in 200 until 300) for (y in 0 until 100) setPixel(x, y, Color.BLUE)
        }
        // The kept 50 px are x 50–99 of the 150 px scaled picture, which came from source x
        // 100–199, the green third, so even columns 0 and 49 are green.
        val square = BitmapCropper.crop(source, CropSize(50, 50))
        assertEquals(50 to 50, square.width to square.height)
        assertTrue(isGreen(square.getPixel(0, 25)) && isGreen(square.getPixel(49, 25)))
        // A size larger than the picture scales it up.
        val tall = BitmapCropper.crop(source, CropSize(100, 400))
        assertEquals(100 to 400, tall.width to tall.height)
        // Without a size, the cropper returns the picture at its own 300x100.
        assertEquals(300 to 100, BitmapCropper().crop(source).let { it.width to it.height })
    }

    @Test
    fun cropInfoStaysInsideTheBitmap() {
        // x 150 plus width 80 would pass the 200 px edge, so the rectangle stops at 200. y -5 is
        // raised to 0, and the height of 120 is cut to the bitmap's 100.
        assertEquals(android.graphics.Rect(150, 0, 200, 100), CropInfo(150, -5, CropSize(80, 120)).toRect(CropSize(200, 100)))
        // Scaling by 0.5 halves the offsets and the size alike.
        assertEquals(CropInfo(50, 25, CropSize(100, 50)), CropInfo(100, 50, CropSize(200, 100)).scaled(0.5f))
        // 0.5 is the width ratio 1000/2000; the height ratio would be 1.
        assertEquals(0.5f, CropSize(2000, 1000).scaleTo(CropSize(1000, 1000)))
    }

    @Test
    fun zoomStaysBetweenOneAndTheMaximumAndThePictureCoversTheFrame() {
        val picture = View(context).apply { layout(0, 0, 200, 100) }
        var changes = 0
        // The frame, 50 to 150, is 100 px wide and centred on the 200 px picture; the maximum
        // scale is 2. The listener counts the notifications.
        val zoom = ZoomState.create(picture, RectF(50f, 0f, 150f, 100f), 2f, true, object : ZoomState.Listener {
            override fun onChanged() {
                changes++
            }
        })
        // A factor of 10 stops at the maximum 2; then 0.1 from 2 would give 0.2, which is raised
        // to the minimum 1.
        zoom.zoomBy(10f)
        assertEquals(2f, picture.scaleX)
        zoom.zoomBy(0.1f)
        assertEquals(1f, picture.scaleX)
        // At scale 1 the 200 px picture may move 50 px either way before the 100 px frame shows an edge.
        zoom.moveBy(1000f, 1000f)
        // translationY stays 0, because the picture is exactly as high as the frame.
        assertEquals(50f to 0f, picture.translationX to picture.translationY)
        zoom.moveBy(-1000f, 0f)
        assertEquals(-50f, picture.translationX)
        // Each of the four calls notifies once, whether or not it was clamped.
        assertEquals(4, changes)
    }

    @Test
    fun formatsTravelAsIntCodesAndGiveTheirFrames() {
        for (format in listOf(CropFormat.None, CropFormat.Post, CropFormat.Banner, CropFormat.Fixed.Profile)) {
            // Each format read back from its int value equals the original.
            assertEquals(format, CropFormat.fromCode(format.value))
        }
        assertNull(CropFormat.None.spec())
        assertNull(CropFormat.Oriented(CropOrientation.Original).spec())
        assertEquals(CropSize(1000, 750), CropFormat.Oriented(CropOrientation.Landscape).spec()!!.aspectSize())
        assertEquals(CropSize(500, 250), CropFormat.Fixed.Aspect(2, 1).spec()!!.aspectSize())
    }

    @Test
    fun montageLayoutsComposeTheirPartsOrGiveNullWhenPicturesAreMissing() {
        val portrait = Layout2ImagesPortrait(context, null)
        val top = picture(300, 200, Color.RED)
        // 404 is two 200 px rows plus a 4 px gap, so the 250 px picture also comes out 200 high.
        assertEquals(300 to 404, portrait.compose(listOf(top, picture(300, 250, Color.BLUE)))!!.let { it.width to it.height })
        // One picture for a two-part layout gives null, not a partial montage.
        assertNull(portrait.compose(listOf(top)))

        val mixed = Layout3ImagesPortrait2(context, null)
        val merged = mixed.compose(listOf(picture(300, 300, Color.RED), picture(200, 300, Color.GREEN), picture(600, 200, Color.BLUE)))!!
        // Top row: two 200 px tiles and the gap; bottom row the third picture; both rows 200 high.
        assertEquals(404 to 404, merged.width to merged.height)
        // The first tile covers x 0–199 and the second starts after the 4 px gap at x 204, so x
        // 100 is red and x 300 is green.
        assertTrue(Color.red(merged.getPixel(100, 100)) > 200 && isGreen(merged.getPixel(300, 100)))
        // The bottom row starts at y 204, so y 300 lies in the blue picture.
        assertTrue(Color.blue(merged.getPixel(200, 300)) > 200)

        // Left column as wide as its narrower picture; the third picture starts right after it.
        val landscape = Layout3ImagesLandscape2(context, null)
            .compose(listOf(picture(300, 200, Color.RED), picture(200, 200, Color.GREEN), picture(200, 404, Color.BLUE)))!!
        assertEquals(404 to 404, landscape.width to landscape.height)
        // The left column is 200 wide and the third picture runs from x 204 to 403, so x 300 is
        // blue and x 100 is in the red top-left picture.
        assertEquals(Color.BLUE to Color.RED, landscape.getPixel(300, 100) to landscape.getPixel(100, 100))
    }
}
