/*
 * STAND-IN for Firebase Cloud Messaging's received message (firebase-messaging is not served):
 * the message's data entries.
 */
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
