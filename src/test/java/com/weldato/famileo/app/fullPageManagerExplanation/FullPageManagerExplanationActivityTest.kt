/*
 * One Robolectric test builds the manager explanation screen directly, without any backend setup,
 * and checks that the toolbar title comes from its string resource, the description is filled in,
 * the base loader is hidden and the root view is visible.
 */
package com.weldato.famileo.app.fullPageManagerExplanation

import com.weldato.famileo.AppTest
import android.view.View
import com.weldato.famileo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class FullPageManagerExplanationActivityTest : AppTest() {

    @Test
    fun showsTitleAndDescriptionWithTheArgumentAndNoLoader() {
        val activity = Robolectric.buildActivity(FullPageManagerExplanationActivity::class.java).setup().get()
        val base = activity.baseBinding()

        assertEquals(activity.getString(R.string.full_page_manager_explanation_title), base.toolbarTitle.text.toString())
        assertEquals(
            "A full page of the gazette is reserved for the family manager, who can fill it with photos and text.",
            activity.binding.descriptionText.text.toString(),
        )
        assertEquals(View.GONE, base.loader.visibility)
        assertEquals(View.VISIBLE, activity.binding.root.visibility)
    }
}
