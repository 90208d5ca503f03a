package com.weldato.famileo.app.bound

import android.app.Activity
import android.content.Intent
import com.weldato.famileo.AppTest
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The bound screens' tests: Anna signed in on the Martin family pad, against the stub backend. */
abstract class BoundTest : AppTest() {

    @Before
    fun signIn() {
        SessionStore().apply { username = "anna@example.org"; password = "secret1" }
        AppPreferences().apply { currentUserId = 1; currentPadId = 10 }
    }

    /** The screen's controller, to pause and resume it. */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { settle() }
}
