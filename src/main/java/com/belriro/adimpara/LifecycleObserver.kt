/*
 * Registers four activity-result launchers with the supplied registry when the owner is created,
 * each under its own key, and passes each result to a matching nullable ResultHandler field.
 * Callers use launchIntent, which starts the intent launcher and stores the handler for its
 * result. onCreate must run before launchIntent, because the launchers are lateinit and reading
 * one earlier throws UninitializedPropertyAccessException.
 */
package com.belriro.adimpara

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callbacks.ResultHandler

class LifecycleObserver(private val registry: ActivityResultRegistry) :
    DefaultLifecycleObserver {
    //clazz
    private lateinit var mainActivity: MainActivity

    //vars
    private lateinit var intentActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Stays null until launchIntent sets it, and the safe call drops any result that arrives while
     * it is null.
     */
    private var intentCallback: ResultHandler? = null

    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private var permissionCallback: ResultHandler? = null

    private lateinit var pictureLauncher: ActivityResultLauncher<Uri>
    private var pictureCallback: ResultHandler? = null

    private lateinit var contentLauncher: ActivityResultLauncher<String>
    private var contentCallback: ResultHandler? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Throws ClassCastException if the observer is attached to any owner other than
        // MainActivity.
        mainActivity = owner as MainActivity

        // Registering with a LifecycleOwner must happen before it reaches STARTED, which is why
        // this runs in onCreate.
        intentActivityResultLauncher =
            registry.register("intent", owner, StartActivityForResult()) { result ->
                intentCallback?.execute(result)
            }

        permissionLauncher =
            registry.register("permission", owner, RequestPermission()) { result ->
                permissionCallback?.execute(result)
            }

        pictureLauncher =
            registry.register("takePicture", owner, TakePicture()) { result ->
                pictureCallback?.execute(result)
            }

        contentLauncher = registry.register("getContent", owner, GetContent()) { result ->
            contentCallback?.execute(result)
        }
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }


    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Each call replaces the stored handler, so the latest caller gets the next intent result.
     */
    fun launchIntent(intent: Intent, callback: ResultHandler) {
        intentActivityResultLauncher.launch(intent)
        intentCallback = callback
    }
}
