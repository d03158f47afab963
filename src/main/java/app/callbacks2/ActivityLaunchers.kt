/*
 * Registers five activity-result launchers with the given registry when the owning MainActivity is
 * created, each paired with an ActivityResultDispatcher whose kind number, 0 to 4, picks which
 * callback field gets the result. A caller stores a one-shot callback in the matching field and
 * launches. The dispatcher later invokes that field and clears it. The launchers and ownerActivity
 * are lateinit, so this observer must have seen onCreate before any launch or result routing.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.health.connect.client.PermissionController
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belriro.adimpara.MainActivity

class ActivityLaunchers(val registry: ActivityResultRegistry) : DefaultLifecycleObserver {

    lateinit var intentActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Pending one-shot callbacks, one per launcher; null means no caller is waiting, and the
     * dispatcher clears each one after it runs.
     */
    var intentCallback: ((ActivityResult) -> Unit)? = null
    lateinit var permissionActivityResultLauncher: ActivityResultLauncher<String>
    var permissionCallback: ((Boolean) -> Unit)? = null
    lateinit var takePictureActivityResultLauncher: ActivityResultLauncher<Uri>
    var takePictureCallback: ((Boolean) -> Unit)? = null
    lateinit var getContentActivityResultLauncher: ActivityResultLauncher<String>
    var getContentCallback: ((Uri?) -> Unit)? = null
    lateinit var healthActivityResultLauncher: ActivityResultLauncher<Set<String>>
    var healthCallback: ((Set<String>) -> Unit)? = null
    lateinit var ownerActivity: MainActivity

    override fun onCreate(owner: LifecycleOwner) {
        // The cast makes any owner other than MainActivity throw ClassCastException; the
        // dispatcher later reads ownerActivity to reach the web bridge.
        this.ownerActivity = owner as MainActivity
        // Registering in onCreate meets the registry's rule that lifecycle-bound registration
        // happens before the owner is started; each string key names its launcher within the
        // registry.
        this.intentActivityResultLauncher = this.registry.register(
            "intent",
            owner,
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultDispatcher<ActivityResult>(this, 0)
        )
        this.permissionActivityResultLauncher = this.registry.register(
            "permission",
            owner,
            ActivityResultContracts.RequestPermission(),
            ActivityResultDispatcher<Boolean>(this, 1)
        )
        this.takePictureActivityResultLauncher = this.registry.register(
            "takePicture",
            owner,
            ActivityResultContracts.TakePicture(),
            ActivityResultDispatcher<Boolean>(this, 2)
        )
        this.getContentActivityResultLauncher = this.registry.register(
            "getContent",
            owner,
            ActivityResultContracts.GetContent(),
            ActivityResultDispatcher<Uri?>(this, 3)
        )
        // Health Connect's own permission contract, bound to the provider package shown, returns
        // the set of permissions that were granted.
        this.healthActivityResultLauncher = this.registry.register(
            "health",
            owner,
            PermissionController.createRequestPermissionResultContract("com.google.android.apps.healthdata"),
            ActivityResultDispatcher<Set<String>>(this, 4)
        )
    }

    fun launchIntent(intent: Intent, callback: (ActivityResult) -> Unit) {
        // The launch comes before the callback is stored, so if launch throws, the previous
        // intentCallback is left untouched; a second call before the first result replaces the
        // stored callback, and only the latest one is invoked.
        this.intentActivityResultLauncher.launch(intent)
        this.intentCallback = callback
    }

}
