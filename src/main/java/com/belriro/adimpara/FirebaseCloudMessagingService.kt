package com.belriro.adimpara

import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Keeps the FCM registration token that MainActivity fetches at start; the page reads it with
 * getFcmToken.
 */
class FirebaseCloudMessagingService : FirebaseMessagingService() {
    var token: String? = null
}
