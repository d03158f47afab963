/*
 * Acts as a shared callback for MainActivity. As an activity-result callback it passes a Boolean
 * result into the pending permission callback. As a task listener, its kind chooses between
 * storing a Firebase Cloud Messaging token (kind 1) and handling a Remote Config fetch (any other
 * kind).
 */
package app.callbacks2

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.belriro.adimpara.FirebaseCloudMessagingService
import com.belriro.adimpara.MainActivity

class MainTaskListener(
    private val activity: MainActivity,
    private val kind: Int
) : ActivityResultCallback<Boolean>, OnCompleteListener<Any?> {

    override fun onActivityResult(result: Boolean) {
        // The notification permission result answers the page's pending request.
        ActivityResultDispatcher<Boolean>(this.activity.activityLaunchers, 1).onActivityResult(result)
    }

    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            1 -> {
                if (!task.isSuccessful) {
                    Log.w("FirebaseMessaging", "Fetching FCM registration token failed", task.exception)
                } else {
                    val firebaseManager: FirebaseCloudMessagingService = this.activity.firebaseManager
                    // Get new FCM registration token
                    val token = task.result as String
                    firebaseManager.token = token
                }
            }
            else -> {
                if (task.isSuccessful) {
                    Log.i("FirebaseRemoteConfig", "Fetch Success")
                    // Only a successful fetch calls back into the activity; a failed one is logged
                    // and nothing else happens.
                    this.activity.onRemoteConfigFetched()
                } else {
                    Log.e("FirebaseRemoteConfig", "Fetch failed. task.isSuccessful = false")
                }
            }
        }
    }

}
