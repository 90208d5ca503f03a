/*
 * TEMPORARY (branch data): stands in for src/main/java/com/weldato/famileo/app/App.kt, which stays
 * excluded until the lead brings it in; it holds only the companion members the data layer reads,
 * as App.kt's companion now declares them. DELETE this file when App.kt enters the build.
 */
package com.weldato.famileo.app

import android.app.Application
import app.cache.RealmStore

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object Companion {
        lateinit var instance: App

        private val componentLazy = lazy { RealmStore(instance) }

        val component: RealmStore
            get() = componentLazy.value

        val app: App
            get() = instance

        val realmStore: RealmStore
            get() = component

        @JvmName("requireInstance")
        fun getInstance(): App = instance
    }
}
