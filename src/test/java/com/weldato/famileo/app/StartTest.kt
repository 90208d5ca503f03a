package com.weldato.famileo.app

import com.weldato.famileo.AppTest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import com.weldato.famileo.utils.date.DateFormatter
import app.core.common.data.model.Pads
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import viewmodel.RoutingViewModel
import java.util.Date

class StartTest : AppTest() {

    @Test
    fun appCreatesAndJoinsItsClasses() {
        assertTrue(App.instance === app)
        assertTrue(FirebaseAnalytics.getInstance(app).collectionEnabled)
        // Koin serves the view models that the screens inject, and the store opens on first use.
        GlobalContext.get().get<RoutingViewModel>()
        App.component.saveObject(Pads().apply { ident = 5 })
        assertEquals(5L, App.component.pads.findPadByIdent(5)!!.ident)
    }

    @Test
    fun legacyCredentialsMoveIntoTheSessionStore() {
        app.getSharedPreferences("1", 0).edit().putString("DEVICE_ARN", "arn:1").commit()
        storeLegacyCredentials("anna@example.org", "secret1")
        val session = SessionStore()
        assertEquals("anna@example.org", session.username)
        assertEquals("secret1", session.password)
        assertEquals("arn:1", session.arn)
        assertFalse(app.getSharedPreferences("1", 0).contains("username"))
    }

    @Test
    fun sessionExpiresAfterThreeHoursInTheBackground() {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        fun returnAfter(hours: Int): Boolean {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            AppPreferences().lastBackgroundDate = DateFormatter.getInstance().format(Date(System.currentTimeMillis() - hours * 3600_000L))
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            return App.sessionExpired
        }
        assertFalse(returnAfter(2))
        assertTrue(returnAfter(4))
    }
}
