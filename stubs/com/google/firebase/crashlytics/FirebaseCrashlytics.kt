/*
 * STAND-IN for Firebase Crashlytics (not served by the registry here, and its servers can't be had):
 * keeps the collection flag.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    var collectionEnabled = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
