package com.weldato.famileo.app.bound

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.orhanobut.hawk.Hawk
import com.weldato.famileo.app.App
import com.weldato.famileo.app.di.appModules
import com.weldato.famileo.stub.StubServer
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The bound screens' tests: Anna signed in on the Martin family pad, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
abstract class BoundTest {
    lateinit var server: StubServer

    @Before
    fun signIn() {
        server = StubServer().start()
        val app = RuntimeEnvironment.getApplication() as App
        Hawk.init(app).build()
        SessionStore().apply { username = "anna@example.org"; password = "secret1" }
        AppPreferences().apply { currentUserId = 1; currentPadId = 10 }
        startKoin { androidContext(app); modules(appModules) }
    }

    @After
    fun stopBackend() {
        server.stop()
        stopKoin()
    }

    /** Runs the main looper while the network calls complete. */
    fun settle(millis: Long = 800) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { settle() }
}
