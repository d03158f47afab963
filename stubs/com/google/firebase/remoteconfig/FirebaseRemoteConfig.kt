// Stand-in for Firebase Remote Config (firebase-config): fetchAndActivate copies the server's published values into the active config.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val active = HashMap<String, String>()

    // Result: whether the activated values differ from the ones active before.
    fun fetchAndActivate(): Task<Boolean> {
        if (failNextFetch) {
            failNextFetch = false
            return Tasks.forException(Exception("Remote Config fetch failed"))
        }
        val changed = active != serverValues
        active.clear()
        active.putAll(serverValues)
        return Tasks.forResult(changed)
    }

    fun getString(key: String) = active[key] ?: ""

    companion object {
        // Test hooks: the values published on the server; the next fetch fails.
        @JvmField val serverValues = HashMap<String, String>()
        @JvmField var failNextFetch = false
        private val instance = FirebaseRemoteConfig()
        @JvmStatic fun getInstance() = instance
    }
}
