package com.weldato.famileo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.LoginRequest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import subscription.SubscriptionService
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (tools/start), not one of the tests: starts the app under Robolectric against
 * the stub backend, from RoutingActivity (following the screen it routes to) or from the screen
 * named by -Dfamileo.screen with the extras of -Dfamileo.extras (key=value, key:int=1, key:long=1,
 * key:bool=true, separated by U+001F), optionally with -Dfamileo.user / -Dfamileo.password put where
 * the app's legacy migration finds them (before a named screen, the user is then signed in and the
 * app's own pads refresh chooses the current family); prints the web pages loaded and the visible texts of
 * the screen reached and writes
 * target/start/screen.png and target/start/screen.txt.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        val user = System.getProperty("famileo.user").orEmpty()
        if (user.isNotEmpty()) storeLegacyCredentials(user, System.getProperty("famileo.password").orEmpty())
        val screen = System.getProperty("famileo.screen").orEmpty().ifEmpty { ROUTING }
        if (user.isNotEmpty() && screen != ROUTING) signIn(user, System.getProperty("famileo.password").orEmpty())
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(screen) as Class<Activity>
        val started = launch(type, extras(Intent(app, type)), visible = screen != ROUTING)
        val reached = if (screen == ROUTING) follow(started) ?: started else started
        settle(2000)
        val pages = loadPages(reached.window.decorView)
        settle(500)
        val texts = listOf("Screen: ${reached.javaClass.name}") + pages + visibleTexts(reached)
        File("target/start").mkdirs()
        File("target/start/screen.txt").writeText(texts.joinToString("\n") + "\n")
        writePng(reached, File("target/start/screen.png"))
    }

    private companion object {
        const val ROUTING = "com.weldato.famileo.app.splashcreen.RoutingActivity"
    }

    /**
     * What the sign-in screen (not in this project) does, as the sharing screen's own login does: the
     * user's session and id; then the app's own pads refresh stores the families and chooses the current one.
     */
    private fun signIn(user: String, password: String) {
        val response = BaseViewModel.apiService.fetchUser(LoginRequest(user, password).toBody(), user).blockingGet()
        app.setSession(response)
        AppPreferences().currentUserId = response.userId
        SubscriptionService(app).refresh()
        settle()
    }

    /** Web views fetch nothing here: each loaded page is reported finished, as a web view would, and its URL listed. */
    private fun loadPages(view: View): List<String> = when (view) {
        is WebView -> shadowOf(view).lastLoadedUrl?.let { url ->
            shadowOf(view).webViewClient?.onPageFinished(view, url)
            listOf("Web page: $url")
        }.orEmpty()
        is ViewGroup -> (0 until view.childCount).flatMap { loadPages(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun extras(intent: Intent): Intent {
        for (entry in System.getProperty("famileo.extras").orEmpty().split('\u001f').filter { it.contains('=') }) {
            val (key, type) = entry.substringBefore('=').split(':').let { it[0] to it.getOrNull(1) }
            val value = entry.substringAfter('=')
            when (type) {
                "int" -> intent.putExtra(key, value.toInt())
                "long" -> intent.putExtra(key, value.toLong())
                "bool" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }
}
