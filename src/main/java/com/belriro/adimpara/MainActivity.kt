/*
 * Builds the whole native side of the page in onCreate: result launchers and lifecycle observers
 * first, then the fitness and messaging helpers and a JavaScript-enabled WebView with the bridge
 * attached, and last the token and remote-config requests and the first page load. A static
 * current reference lets loadPage reach the live WebView, and only the same instance clears it on
 * destroy. A pending launcher-icon change is read from shared preferences, and the banned-apps
 * list from remote config.
 */
package com.belriro.adimpara

import android.app.AlertDialog
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks2.ActivityLaunchers
import app.callbacks2.ActivityLifecycleObserver
import app.callbacks2.CallbackChainWebChromeClient
import app.callbacks2.EmptyDialogListener
import app.callbacks2.FitnessManager
import app.callbacks2.LevelPlayManager
import app.callbacks2.MainTaskListener
import app.callbacks2.WebBridge
import app.parcel.dispatch.DialogClickListener
import app.splash.SplashScreenHelper
import com.facebook.CallbackManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray

/**
 * The app's only screen: a WebView showing the page, which reaches native code through WebBridge.
 */
class MainActivity : ComponentActivity() {
    /**
     * FitnessRequest launches the Fit sign-in through this.
     */
    lateinit var activityLaunchers: ActivityLaunchers
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    lateinit var firebaseManager: FirebaseCloudMessagingService
    lateinit var fitnessManager: FitnessManager
    var webView: WebView? = null
    var webAppInterface: WebBridge? = null

    /** Package names whose steps are not counted, from the remote config value "banned_apps". */
    @JvmField
    var bannedApps: Array<String> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        SplashScreenHelper(this).install()
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the activity is STARTED.
        activityLaunchers = ActivityLaunchers(activityResultRegistry)
        lifecycle.addObserver(activityLaunchers)
        lifecycle.addObserver(ActivityLifecycleObserver(this))
        // Also registered during onCreate. MainTaskListener kind 2 receives the permission answer.
        notificationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), MainTaskListener(this, 2))
        // Constructed directly here, so it serves as the holder of the token field.
        firebaseManager = FirebaseCloudMessagingService()
        fitnessManager = FitnessManager(this)
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webChromeClient = CallbackChainWebChromeClient(this)
        // The bridge gets the same fitnessManager and firebaseManager instances that this activity
        // keeps.
        val bridge = WebBridge(this, view, fitnessManager, firebaseManager, CallbackManager.Factory.create(), LevelPlayManager(this))
        view.addJavascriptInterface(bridge, "WebBridge")
        webView = view
        webAppInterface = bridge
        setContentView(view)
        // Set only once webView exists, so the loadPage call below reaches it.
        current = this
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MainTaskListener(this, 1))
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(MainTaskListener(this, 0))
        loadPage(PAGE_URL)
    }

    override fun onDestroy() {
        // The identity check stops this from clearing a newer activity that has already taken
        // current.
        if (current === this) current = null
        super.onDestroy()
    }

    /** Applies the launcher icon that setApplicationIcon left pending: its alias on, the others off. */
    fun handleLifecycleEvent() {
        val preferences = getSharedPreferences("IconPrefs", MODE_PRIVATE)
        // Nothing happens without a pending name, and the key is removed only after every alias
        // has been set.
        val pendingIcon = preferences.getString("pending_icon", null) ?: return
        // Example: a pending AppIconGold enables the .AppIconGold alias and disables the other
        // three. A name outside the list disables all four.
        for (alias in ICON_ALIASES) {
            packageManager.setComponentEnabledSetting(
                ComponentName(packageName, "$packageName.$alias"),
                if (alias == pendingIcon) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
        preferences.edit().remove("pending_icon").apply()
    }

    fun onRemoteConfigFetched() {
        loadConfig()
    }

    /** Reads the banned apps (a JSON array of package names) from the active remote config. */
    fun loadConfig() {
        val value = FirebaseRemoteConfig.getInstance().getString("banned_apps")
        // A value that does not parse as a JSON array empties the list instead of keeping the
        // earlier one. For instance ["a.b","c.d"] gives two names.
        bannedApps = try {
            val array = JSONArray(value)
            Array(array.length()) { array.getString(it) }
        } catch (e: org.json.JSONException) {
            emptyArray()
        }
    }

    /** Explains a denied permission; the positive button opens this app's page in system settings. */
    fun showPermissionDialog(titleRes: Int, messageRes: Int) {
        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.permission_dialog_settings, DialogClickListener(this, 1))
            .setNegativeButton(R.string.dialog_cancel, EmptyDialogListener())
            .create()
            .show()
    }

    companion object {
        const val PAGE_URL = "https://app.stepwallet.example"
        val ICON_ALIASES = listOf("AppIconDefault", "AppIconBronze", "AppIconSilver", "AppIconGold")

        /**
         * Null before the first onCreate and after the matching onDestroy; loadPage does nothing
         * then.
         */
        private var current: MainActivity? = null

        /** Loads url in the running activity's WebView. */
        @JvmStatic
        fun loadPage(url: String) {
            current?.webView?.loadUrl(url)
        }
    }
}
