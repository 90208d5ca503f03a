/*
 * Turns incoming FCM data messages into a system notification that reopens the wall.
 * onMessageReceived pulls "message" and "alert_box" from the data payload, and showNotification
 * builds and posts the notification and, when asked, stores the text in AppPreferences.
 */
package com.weldato.famileo.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import extras.ExtraKey
import com.weldato.famileo.R
import com.weldato.famileo.app.wall.containers.WallActivity
import com.weldato.famileo.utils.AppPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService: FirebaseMessagingService() {

    private fun showNotification(message: String, alertBox: Boolean) {
        // Does nothing if the notification service cannot be obtained.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return

        val intent = Intent(this, WallActivity::class.java)
        // CLEAR_TOP brings an existing WallActivity forward and drops the activities above it, and
        // the extra asks the wall to reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(ExtraKey.ResetWall.value, true)

        val contentIntent = PendingIntent.getActivity(this,
            0, intent, PendingIntent.FLAG_ONE_SHOT)

        // The id "10001" must match the channel created below, or Android O and later will not
        // show the notification.
        val notificationBuilder = NotificationCompat.Builder(this, "10001")
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setColor(ResourcesCompat.getColor(resources, R.color.primary, null))
            .setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                R.drawable.notification else R.drawable.notification_old)
            .setContentTitle(resources.getString(R.string.app_name_long))
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)

        val notification = notificationBuilder.build()

        // Creating a channel whose id already exists only updates its name and description, so
        // settings the user changed are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("10001", getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH).apply {
                enableLights(true)
                lightColor = Color.BLUE
                enableVibration(true)
                vibrationPattern = longArrayOf(0, 200)
            }

            notificationManager.createNotificationChannel(notificationChannel)
        } else {
            // Before channels existed, lights and vibration are set on the notification itself,
            // and the "or" keeps any existing defaults.
            notification.flags = Notification.FLAG_AUTO_CANCEL
            notification.defaults = notification.defaults or Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE
        }

        // The id is 0 every time, so each new message replaces the previous notification.
        notificationManager.notify(0, notification)

        if (alertBox) AppPreferences().notification = message
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val message = data["message"] ?: return
        val alertBox = data["alert_box"]
        // toBoolean is true only for "true" in any letter case, so a missing or different value
        // gives false.
        showNotification(message, alertBox?.toBoolean() ?: false)
    }

}
