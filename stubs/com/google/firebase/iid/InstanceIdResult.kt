/*
 * STAND-IN for firebase-iid's token result (see FirebaseInstanceId): the push token.
 */
package com.google.firebase.iid

interface InstanceIdResult {
    val token: String
}
