/*
 * STAND-IN for firebase-iid's token result (see FirebaseInstanceId): the instance's id and push token.
 */
package com.google.firebase.iid

interface InstanceIdResult {
    val id: String
    val token: String
}
