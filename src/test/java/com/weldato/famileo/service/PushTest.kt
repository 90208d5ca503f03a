/*
 * Checks how the messaging service handles push data and how the wall registers the device.
 * deliver starts the service with each pair as a string extra, and notifications reads what it
 * posted from the shadow NotificationManager. After each test, the stored notification, the
 * current user and pad ids and the realm store are reset, so one test's data never reaches the
 * next.
 */
package com.weldato.famileo.service

import android.app.NotificationManager
import android.content.Intent
import com.weldato.famileo.AppTest
import com.weldato.famileo.app.App
import com.weldato.famileo.app.wall.containers.WallActivity
import com.weldato.famileo.stub.string
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import extras.ExtraKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Push messages and the device's registration for them. */
class PushTest : AppTest() {

    @After
    fun forget() {
        AppPreferences().notification = null
        AppPreferences().currentUserId = -1
        AppPreferences().currentPadId = -1
        App.realmStore.clearAll()
    }

    /**
     * Each call builds a fresh service instance and runs create, then startCommand, with the
     * intent.
     */
    private fun deliver(vararg data: Pair<String, String>) {
        val intent = Intent(app, MyFirebaseMessagingService::class.java)
        data.forEach { intent.putExtra(it.first, it.second) }
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    private val notifications
        get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aMessageShowsANotificationThatOpensTheWallToBeReset() {
        // A plain message is posted as one notification on channel 10001 whose tap opens the wall
        // with ResetWall set, and nothing is stored.
        deliver("message" to "Paul posted a photo")
        val notification = notifications.single()
        assertEquals("10001", notification.channelId)
        assertEquals("Paul posted a photo", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(WallActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra(ExtraKey.ResetWall.value, false))
        assertNull(AppPreferences().notification)
    }

    @Test
    fun onlyAlertBoxesAreKeptForTheWallAndNoMessageShowsNothing() {
        // alert_box with no message posts nothing.
        deliver("alert_box" to "true")
        assertTrue(notifications.isEmpty())
        // alert_box TRUE, matched regardless of case, stores the message for the wall instead of
        // posting it, which is why the later single() sees one notification.
        deliver("message" to "The gazette is printed", "alert_box" to "TRUE")
        assertEquals("The gazette is printed", AppPreferences().notification)
        // yes is not true, so this message is posted and the stored one is left as it was.
        deliver("message" to "Another post", "alert_box" to "yes")
        assertEquals("Another post", shadowOf(notifications.single()).contentText)
        assertEquals("The gazette is printed", AppPreferences().notification)
    }

    @Test
    fun theWallRegistersTheDeviceAndKeepsItsArn() {
        SessionStore().apply { username = "anna@example.org"; password = "secret1"; arn = null }
        AppPreferences().currentUserId = 1
        // With credentials and no arn, opening the wall registers the device with the server, and
        // the arn the server holds is kept in SessionStore.
        launch(WallActivity::class.java)
        val device = server.collection("devices").single { it.string("token") != null }
        assertEquals(device.string("arn"), SessionStore().arn)
    }
}
