// Stand-in for Facebook core (facebook-core): the current token/profile and the CallbackManager the login host answers through.
package com.facebook

import com.facebook.login.LoginResult

class AccessToken(val token: String) {
    companion object {
        private var current: AccessToken? = null
        @JvmStatic fun getCurrentAccessToken() = current
        @JvmStatic fun setCurrentAccessToken(token: AccessToken?) { current = token }
    }
}

class Profile(val id: String, val firstName: String?, val lastName: String?) {
    companion object {
        private var current: Profile? = null
        @JvmStatic fun getCurrentProfile() = current
        @JvmStatic fun setCurrentProfile(profile: Profile?) { current = profile }
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

open class FacebookException(message: String?) : RuntimeException(message)

class CallbackManager private constructor() {
    internal var loginCallback: FacebookCallback<LoginResult>? = null
    // Permissions asked for by the login in progress (null when none).
    var pendingPermissions: Set<String>? = null
        internal set

    // The login host's answers to the login in progress.
    fun loginSucceeded(token: AccessToken, profile: Profile) {
        val granted = pendingPermissions.orEmpty()
        pendingPermissions = null
        AccessToken.setCurrentAccessToken(token)
        Profile.setCurrentProfile(profile)
        loginCallback?.onSuccess(LoginResult(token, granted))
    }

    fun loginCancelled() {
        pendingPermissions = null
        loginCallback?.onCancel()
    }

    fun loginFailed(error: FacebookException) {
        pendingPermissions = null
        loginCallback?.onError(error)
    }

    object Factory {
        @JvmStatic fun create() = CallbackManager()
    }
}
