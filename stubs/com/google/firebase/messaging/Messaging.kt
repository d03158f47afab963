// Stand-in for Firebase Cloud Messaging (firebase-messaging): FirebaseMessaging issues one token per install.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.UUID

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() {
            if (!failNextFetch) return Tasks.forResult(installToken)
            failNextFetch = false
            return Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
        }

    companion object {
        /**
         * A new random token each time the process starts, unlike FCM, whose token persists across
         * restarts of one install.
         */
        private val installToken = UUID.randomUUID().toString()
        // Test hook: the next token fetch fails.
        @JvmField var failNextFetch = false
        private val instance = FirebaseMessaging()
        @JvmStatic fun getInstance() = instance
    }
}

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?) = null
    open fun onNewToken(token: String) {}
    open fun onMessageReceived(message: RemoteMessage) {}
}

class RemoteMessage(val data: Map<String, String> = emptyMap())
