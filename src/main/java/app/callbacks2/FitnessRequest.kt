/*
 * Decides the (granted, error) answer of a step action after the activity-recognition prompt. Only
 * mode 1 without an earlier Fit grant goes further: it runs a Google sign-in through the
 * activity's launchers, then checks the scopes the account granted.
 */
package app.callbacks2

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.grantedScopes

/**
 * The activity-recognition permission result of a step action, handed on as (granted, error).
 * Mode 0 reads the local recording; mode 1 reads Google Fit, which also needs the Fit account's
 * permission for manager.fitnessOptions.
 */
class FitnessRequest(
    @JvmField val manager: FitnessManager,
    @JvmField val callback: BooleanCallback,
    @JvmField val mode: Int,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) {
            // A refused prompt ends here, and no Fit sign-in is tried.
            callback(false, "PERMISSION_DENIED")
        } else if (mode == 0 || manager.permissionGranted) {
            callback(true, null)
        } else {
            val activity = manager.activity
            val options = GoogleSignInOptions.Builder().addExtension(manager.fitnessOptions).build()
            // The signed-in account must grant every scope implied by fitnessOptions. A failed
            // sign-in task answers through TaskListener kind 0.
            activity.activityLaunchers.launchIntent(GoogleSignIn.getClient(activity, options).signInIntent) { result ->
                GoogleSignIn.getSignedInAccountFromIntent(result.data).addOnSuccessListener { account ->
                    FitnessCallback(5, manager.fitnessOptions.impliedScopes.toSet(), { ok: Boolean, error: String? ->
                        if (ok) {
                            // Runs only after the scope check passes, and before the caller is
                            // answered.
                            manager.signInAndSubscribe()
                            FitnessCallback(manager, callback).invoke(null)
                        } else {
                            callback(false, error)
                        }
                    }).invoke(account.grantedScopes)
                }.addOnFailureListener(TaskListener(callback, 0))
            }
        }
    }
}
