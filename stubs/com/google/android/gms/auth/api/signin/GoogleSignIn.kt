// Stand-in for Google sign-in (play-services-auth): the account travels in the sign-in result Intent; the last one signed in stays on the "device".
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** The account last signed in on this device; silentSignIn answers from it. */
    @JvmField var lastAccount: GoogleSignInAccount? = null

    @JvmStatic fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    @JvmStatic fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = data?.getStringExtra("id") ?: return Tasks.forException(ApiException(12500, "Sign-in failed."))
        val account = GoogleSignInAccount(id, data.getStringExtra("idToken"), data.getStringExtra("givenName"), data.getStringExtra("familyName"))
        lastAccount = account
        return Tasks.forResult(account)
    }

    /** The account for the Fit extension: the signed-in one, else the device's default account. */
    @JvmStatic fun getAccountForExtension(context: Context, options: FitnessOptions) = lastAccount ?: GoogleSignInAccount("<<default account>>", null, null, null)
}

class GoogleSignInAccount(val id: String?, val idToken: String?, val givenName: String?, val familyName: String?) {
    /** The result Intent a sign-in screen returns for this account. */
    fun resultIntent(): Intent = Intent().putExtra("id", id).putExtra("idToken", idToken)
        .putExtra("givenName", givenName).putExtra("familyName", familyName)
}

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra("serverClientId", options.serverClientId)

    fun silentSignIn(): Task<GoogleSignInAccount> =
        GoogleSignIn.lastAccount?.let { Tasks.forResult(it) } ?: Tasks.forException(ApiException(4, "SIGN_IN_REQUIRED"))
}

class GoogleSignInOptions private constructor(val serverClientId: String?, val extensions: List<FitnessOptions>) {
    class Builder(from: GoogleSignInOptions? = null) {
        private var serverClientId = from?.serverClientId
        private val extensions = from?.extensions.orEmpty().toMutableList()
        fun requestIdToken(clientId: String) = apply { serverClientId = clientId }
        fun addExtension(extension: FitnessOptions) = apply { extensions += extension }
        fun build() = GoogleSignInOptions(serverClientId, extensions.toList())
    }

    companion object {
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions(null, emptyList())
    }
}
