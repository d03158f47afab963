package app.callbacks2

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/** Gets the signed-in Google account, or null and the error message. */
typealias SignInCallback = (GoogleSignInAccount?, String?) -> Unit

/** Gets the signed-in Google account as JSON, or null and the error message. */
typealias SignInResultCallback = (String?, String?) -> Unit
