package com.weldato.famileo

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import com.weldato.famileo.app.App
import com.weldato.famileo.stub.StubServer
import com.weldato.famileo.utils.AppPreferences
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Base of the app's tests and of the start command: the stub backend on loopback, the process
 * lifecycle provider that Robolectric does not start by itself, and helpers to launch screens and
 * wait for their work.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer

    val app: App
        get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startBackend() {
        server = StubServer().start()
        // AppPreferences keeps the preferences of the first App it saw: each test starts them empty.
        (AppPreferences::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .get(null) as SharedPreferences).edit().clear().commit()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.weldato.famileo.androidx-startup")
    }

    @After
    fun stopBackend() {
        server.stop()
        stopKoin()
    }

    /**
     * Runs the main looper while background work (network calls) completes, in bounded steps so
     * that an endless animation can't hold it.
     */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Starts a screen; [visible] false leaves its window undrawn (the splash keeps asking for frames). */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null, visible: Boolean = true): T {
        val controller = Robolectric.buildActivity(type, intent)
        val activity = if (visible) controller.setup().get() else controller.create().start().resume().get()
        settle()
        return activity
    }

    /** The screen that [activity] started, launched with its intent, or null. */
    fun follow(activity: Activity): Activity? {
        val intent = shadowOf(activity).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    /** Puts credentials where the app's legacy migration looks, then runs that migration. */
    fun storeLegacyCredentials(username: String, password: String) {
        app.getSharedPreferences("1", 0).edit().putString("username", username).putString("password", password).commit()
        App::class.java.getDeclaredMethod("migrateLegacyCredentials").apply { isAccessible = true }.invoke(app)
    }

    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    fun writePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
