// Stand-in for Facebook login (facebook-login): LoginManager starts a login that the login host answers through the CallbackManager.
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginResult(val accessToken: AccessToken, val recognizedPermissions: Set<String>)

class LoginManager private constructor() {
    // CallbackManager of the last login started (a test answers the login through it).
    var lastLogin: CallbackManager? = null
        private set

    fun logInWithReadPermissions(activity: Activity, callbackManager: CallbackManager, permissions: Collection<String>) {
        callbackManager.pendingPermissions = permissions.toSet()
        lastLogin = callbackManager
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbackManager.loginCallback = callback
    }

    companion object {
        private val instance = LoginManager()
        @JvmStatic fun getInstance() = instance
    }
}
