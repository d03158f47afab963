// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics): keeps the user id and properties it is given.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    @JvmField var userId: String? = null
    @JvmField val userProperties = HashMap<String, String>()

    fun setUserId(id: String?) {
        userId = id
    }

    // A null value clears the property.
    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    companion object {
        private val instance = FirebaseAnalytics()
        @JvmStatic fun getInstance(context: Context) = instance
    }
}
