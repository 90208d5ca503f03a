/*
 * STAND-IN for Firebase Cloud Messaging's service base class (firebase-messaging is not served, and
 * Google's push servers can't be had). Like the real one, it is a Service that takes each delivered
 * message as an intent whose extras are the message's data, and hands it to onMessageReceived.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (extras != null) {
            onMessageReceived(RemoteMessage(extras.keySet().associateWith { extras.get(it).toString() }))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
