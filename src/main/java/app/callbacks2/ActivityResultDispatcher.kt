/*
 * Routes each launcher result to the pending callback in ActivityLaunchers chosen by kind. It
 * casts the result to that contract's output type, invokes the callback and then clears it, so
 * each stored callback fires at most once.
 */
package app.callbacks2

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belriro.adimpara.MainActivity

class ActivityResultDispatcher<O>(
    private val launchers: ActivityLaunchers,
    private val kind: Int
) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        // The kind must match the contract it was registered with in ActivityLaunchers.onCreate; a
        // mismatch makes the cast below throw ClassCastException.
        when (this.kind) {
            0 -> {
                val activityResult = result as ActivityResult
                val cb = this.launchers.intentCallback
                cb?.invoke(activityResult)
                // The field is cleared after the call returns, so any new intent callback stored
                // from inside the callback is cleared as well.
                this.launchers.intentCallback = null
            }
            1 -> {
                val granted = result as Boolean
                val cb = this.launchers.permissionCallback
                cb?.invoke(granted)
                this.launchers.permissionCallback = null
            }
            2 -> {
                val taken = result as Boolean
                val cb = this.launchers.takePictureCallback
                // Unlike the other kinds, the picture callback is cleared only when one was set.
                if (cb != null) {
                    cb.invoke(taken)
                    this.launchers.takePictureCallback = null
                } else {
                    // Without a pending callback the photo result goes to the web bridge.
                    val owner: MainActivity = this.launchers.ownerActivity
                    owner.webAppInterface?.completeTakePhoto(taken)
                }
            }
            3 -> {
                val uri = result as Uri?
                val cb = this.launchers.getContentCallback
                cb?.invoke(uri)
                this.launchers.getContentCallback = null
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val permissions = result as Set<String>
                val cb = this.launchers.healthCallback
                cb?.invoke(permissions)
                this.launchers.healthCallback = null
            }
        }
    }

}
