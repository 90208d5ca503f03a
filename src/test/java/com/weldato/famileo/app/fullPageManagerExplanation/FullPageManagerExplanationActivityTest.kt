package com.weldato.famileo.app.fullPageManagerExplanation

import android.app.Application
import android.view.View
import com.weldato.famileo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullPageManagerExplanationActivityTest {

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
