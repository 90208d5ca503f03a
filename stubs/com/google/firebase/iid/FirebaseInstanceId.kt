/*
 * STAND-IN for Firebase's instance ID (firebase-iid). The served 21.1.0 can't give a token here: it
 * needs an initialised FirebaseApp and gets the token from Google Play services and Google's
 * servers. This one gives each process one token of its own, as a completed Task of the real
 * play-services-tasks, so the push registration runs on to the backend.
 */
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {

    private val result = object : InstanceIdResult {
        override val token = UUID.randomUUID().toString()
    }

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(result)

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
