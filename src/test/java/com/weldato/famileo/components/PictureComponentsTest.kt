/*
 * Checks components and extension functions that load pictures, running on the AppTest base inside
 * a real activity and calling the inherited settle between an action and its checks. It covers how
 * People fits names to the available width, and a sponsorship step's texts and placeholder. It
 * also covers which load helper sets a placeholder for a null source. Finally it checks how
 * ShareImageHelper writes the shown bitmap under Pictures, shares it through the file provider,
 * deletes only its own files and reports a missing image with a toast.
 */
package com.weldato.famileo.components

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.service.api.model.SponsorshipStep
import com.weldato.famileo.utils.FamileoFileProvider
import com.weldato.famileo.utils.ShareImageHelper
import com.weldato.famileo.utils.loadProfile
import com.weldato.famileo.utils.loadWithPlaceholder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Components that show pictures through the app's Glide setup, in a screen of the app. */
class PictureComponentsTest : AppTest() {
    /**
     * Lazy, so the activity is built on first use inside a test, after any set-up the base class
     * runs, rather than at construction.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @Test
    fun peopleShowsAsManyAsFitThenTheRestAsMore() {
        val people = People(activity, null)
        val item = activity.resources.getDimensionPixelSize(R.dimen.peopleItemSizeProfile)
        val gap = activity.resources.getDimensionPixelSize(R.dimen.peopleSpacingProfile)
        // The row is exactly four items plus three gaps wide, so four slots fit.
        activity.setContentView(FrameLayout(activity).apply { addView(people, FrameLayout.LayoutParams(4 * item + 3 * gap, -2)) })
        // Ten people into four slots gives three names, and the fourth slot reads +7 more for the
        // ten minus three not shown.
        people.setPeople((1..10).map { "P$it" to null })
        settle(300)
        // Each child is a group whose second child is its caption.
        val captions = (0 until people.childCount).map { ((people.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }
        assertEquals(listOf("P1", "P2", "P3", "+7 more"), captions)
    }

    @Test
    fun sponsorshipStepShowsItsCountTitleAndPlaceholder() {
        val step = SponsorshipStepLayout(activity, null)
        // With no image, a count of 2 and a description, the count becomes 2 sponsorships and the
        // image still gets a placeholder drawable.
        step.setup(SponsorshipStep(null, 2, "Invite a friend"))
        settle(300)
        assertEquals("2 sponsorships", step.findViewById<TextView>(R.id.stepCountTextView).text.toString())
        assertEquals("Invite a friend", step.findViewById<TextView>(R.id.descriptionTextView).text.toString())
        assertNotNull(step.findViewById<ImageView>(R.id.imageView).drawable)
    }

    @Test
    fun eachImageLoadKeepsToItsOwnPlaceholder() {
        // With a null source, loadProfile leaves a placeholder drawable while loadWithPlaceholder
        // without crop leaves none.
        val profile = ImageView(activity).apply { loadProfile(null) }
        val plain = ImageView(activity).apply { loadWithPlaceholder(null, crop = false) }
        settle(100)
        assertNotNull(profile.drawable)
        assertNull(plain.drawable)
    }

    @Test
    fun shareImageHelperSharesTheShownBitmapThroughTheFileProvider() {
        // As on a device: Pictures inside the external storage, the provider started from the manifest.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        Robolectric.setupContentProvider(FamileoFileProvider::class.java)
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // The constructor itself writes the bitmap to a file and starts the share chooser; no
        // further call is needed.
        ShareImageHelper(ImageView(activity).apply { setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) }, activity)
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the actual send intent, which carries the image uri as its stream.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Intent.ACTION_CHOOSER to "image/*", chooser.action to send.type)
        assertEquals("com.weldato.famileo.fileprovider", uri.authority)
        // The uri's last segment names the written file inside Pictures, which must not be empty.
        val file = File(pictures, uri.lastPathSegment!!)
        assertTrue(file.length() > 0)
        val ownPhoto = File(pictures, "holiday.jpg").apply { writeText("photo") }
        // Deleting shared images removes the file the helper wrote but leaves other files in
        // Pictures alone.
        ShareImageHelper.deleteSharedImages()
        assertFalse(file.exists())
        assertTrue(ownPhoto.exists())

        // An ImageView with no image cannot be shared and yields the error toast instead.
        ShareImageHelper(ImageView(activity), activity)
        assertEquals(activity.getString(R.string.error_sharing_image_android), ShadowToast.getTextOfLatestToast())
    }
}
