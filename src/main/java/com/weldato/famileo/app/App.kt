/*
 * The application class sets up the process-wide libraries at creation and watches the whole app's
 * foreground and background changes. onStop stores when the app went to the background, and
 * onStart reads that time back to decide whether the session has expired, publishing the outcome
 * in companion flags. The companion holds the single instance and a lazily built Realm store that
 * needs that instance, so the instance must be set before the store is first read. At creation,
 * credentials left in legacy preferences are moved into the session store.
 */
package com.weldato.famileo.app

import android.app.ActivityManager
import android.app.Application
import android.content.SharedPreferences
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.cache.PadQueries
import app.cache.RealmStore
import app.core.common.data.model.LoginResponse
import com.orhanobut.hawk.Hawk
import com.weldato.famileo.R
import com.weldato.famileo.app.di.appModules
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import com.weldato.famileo.utils.date.DateFormatter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Calendar
import java.util.Date
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class App : Application(), LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        val prefs = AppPreferences()
        // A stored version code below 516 clears the cookies once and records 516, so later starts
        // skip this step.
        if (prefs.currentVersionCode < 516) {
            SessionStore().clearCookies()
            prefs.currentVersionCode = 516
        }
        started = true
        // If the app was stopped at 10:00, the limit is 13:00, so a start at 13:30 marks the
        // session expired and a start at 12:59 does not; a date that does not parse gives false.
        val parsed = DateFormatter.getInstance().parse(AppPreferences().lastBackgroundDate)
        sessionExpired = if (parsed != null) {
            val threeHoursLater = Calendar.getInstance().apply {
                time = parsed
                add(Calendar.HOUR, 3)
            }.time
            Date().after(threeHoursLater)
        } else {
            false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        val prefs = AppPreferences()
        // The same formatter writes this date and onStart parses it, so the two must stay in the
        // same format.
        prefs.lastBackgroundDate = DateFormatter.getInstance().format(Date())
    }

    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
        this.migrateLegacyCredentials()
        Timber.plant(Timber.DebugTree())
        // The lazy Realm store reads instance, so touching component before this line would throw
        // because the lateinit property is not yet set.
        instance = this
        isTablet = this.resources.getBoolean(R.bool.isTablet)
        val builder = CalligraphyConfig.Builder()
        builder.setDefaultFontPath("fonts/OpenSans-Regular.ttf")
        builder.setFontAttrId(R.attr.fontPath)
        CalligraphyConfig.initDefault(builder.build())
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Registering with the process lifecycle owner makes onStart and onStop follow the whole
        // app rather than one screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        RxJavaPlugins.setErrorHandler { throwable: Throwable -> }
        WebView.setWebContentsDebuggingEnabled(false)
        startKoin {
            androidContext(this@App)
            modules(appModules)
        }
    }

    /**
     * Drops the old database and moves credentials and the device ARN
     * from the legacy preferences into the session store.
     */
    private fun migrateLegacyCredentials() {
        this.deleteDatabase("famileoDb.db")
        val preferences: SharedPreferences = this.getSharedPreferences("1", MODE_PRIVATE)
        val username = preferences.getString("username", "") as String
        val password = preferences.getString("password", "") as String
        // Migration runs only when both values are non-empty; removing the keys leaves empty
        // defaults, so later launches skip it. The device ARN is moved only inside this branch.
        if (username.isNotEmpty() && password.isNotEmpty()) {
            preferences.edit().remove("username").apply()
            preferences.edit().remove("password").apply()
            val sessionStore = SessionStore()
            sessionStore.username = username
            sessionStore.password = password
            val deviceArn = preferences.getString("DEVICE_ARN", "") as String
            if (deviceArn.isNotEmpty()) {
                preferences.edit().remove("DEVICE_ARN").apply()
                SessionStore().arn = deviceArn
            }
        }
    }

    /** The stored pads of the signed-in user. */
    val pads: PadQueries
        get() = component.pads

    /** Keeps the user that a sign-in answered as the session's user. */
    fun setSession(user: LoginResponse) {
        component.saveObject(user)
    }

    fun isHighEndDevice(): Boolean {
        val manager = this.baseContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // All three must hold: for example, 6 cores with a memory class of 96 MB gives false.
        return !manager.isLowRamDevice && Runtime.getRuntime().availableProcessors() >= 4 && manager.memoryClass >= 128
    }

    companion object Companion {
        lateinit var instance: com.weldato.famileo.app.App
        var isTablet = false
            private set
        /**
         * started and sessionExpired are written by onStart on each return to the foreground.
         */
        var started = false
        var sessionExpired = false

        /**
         * The store is built on the first read of component, realmStore, pads or setSession and
         * reused afterwards.
         */
        val componentLazy = lazy { RealmStore(instance) }

        val component: RealmStore
            get() = componentLazy.value

        /** The application, for the code that needs a context outside a screen. */
        val app: App
            get() = instance

        /** The Realm store, under the name the cache and the view models use. */
        val realmStore: RealmStore
            get() = component

        /**
         * The JVM name keeps this function from clashing with the getter that Java sees for the
         * instance property.
         */
        @JvmName("requireInstance")
        fun getInstance(): App = instance

        /** Set when a wall is opened to be reset (from a push message), by both walls. */
        var wallReset = false
            private set

        /**
         * The property's setter is private, so outside code changes the flag through this
         * function.
         */
        fun setResetWall(reset: Boolean) {
            wallReset = reset
        }

        /** On a tablet the post visibility options give their descriptions the options' end margin. */
        fun shouldAdjustMargins(): Boolean = isTablet
    }
}
