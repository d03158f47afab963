/*
 * Takes messages from the page in a WebView through one JavaScript-exposed entry point and routes
 * each by action name to device services: pickers, sign-in, permissions, step data, ads, analytics
 * and a preferences store. Each message gets a callback tied to the page's callback id, and
 * branches that reply use it either at once or later from an activity result, permission result or
 * SDK listener. For camera photos, openCamera stores a temporary Uri in photoUri, and
 * completeTakePhoto starts the crop screen with it and then clears it. The static crop handlers
 * send the cropped bitmap to the page as base64 PNG.
 */
package app.callbacks2

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.applovin.sdk.AppLovinSdk
import com.canhub.cropper.CropImage.ActivityResult as CropResult
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.belriro.adimpara.FirebaseCloudMessagingService
import com.belriro.adimpara.ImageCropActivity
import com.belriro.adimpara.MainActivity
import com.belriro.adimpara.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.delegate.DelegatingListener
import org.json.JSONObject

/**
 * Holds the activity whose launchers, permission slots and DataStore the branches use, and the web
 * view that script is posted back to. The fitness, messaging, Facebook callback manager and ad
 * manager are the collaborators that single actions call into.
 */
class WebBridge(
    @JvmField val mainActivity: MainActivity,
    val webView: WebView,
    private val fitnessManager: FitnessManager,
    private val firebaseCloudMessagingService: FirebaseCloudMessagingService,
    private val facebookLoginCallbackManager: CallbackManager,
    private val mediationAdManager: MediationAdManager,
) {
    /**
     * Set by openCamera to the FileProvider Uri of the new temp file and cleared by
     * completeTakePhoto, so it is non-null only between a camera launch and its outcome.
     */
    @JvmField var photoUri: Uri? = null

    /**
     * Takes the camera's outcome. On success the crop screen gets the photo Uri and temporary read
     * permission on it, and its result goes to handleActivityResult. On failure, error cause 0 is
     * posted to the page.
     */
    fun completeTakePhoto(success: Boolean) {
        if (success) {
            val intent = Intent(mainActivity, ImageCropActivity::class.java)
            intent.putExtra("image", photoUri)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            mainActivity.activityLaunchers.launchIntent(intent) { activityResult ->
                handleActivityResult(this, activityResult)
            }
        } else {
            webView.post(ProfileImageErrorRunnable(this, 0))
        }
        // Cleared in both branches. The intent has already been given the Uri, so the crop launch
        // still carries it.
        photoUri = null
    }

    @JavascriptInterface
    fun postMessage(action: String, data: String?, callbackId: String?) {
        // Page scripts may send the text "undefined" or "null" when there is no data; both become
        // an empty object. Any other text must be valid JSON, or JSONObject throws and the message
        // gets no reply.
        val json = if (data == null || data == "undefined" || data == "null") JSONObject() else JSONObject(data)
        // One callback per message, tied to the page's callbackId. Branches that reply use it
        // directly or through a wrapper around it.
        val callback = JsCallback(9, callbackId, this)
        when (action) {
            "checkCameraPermission" -> {
                // If camera permission is missing, the request is launched and the reply waits for
                // the permission result through PickerResultCallback. If permission is already
                // granted, the page gets true at once.
                if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    val launchers = mainActivity.activityLaunchers
                    launchers.permissionActivityResultLauncher.launch(Manifest.permission.CAMERA)
                    launchers.permissionCallback = PickerResultCallback(this, callback, 0)
                } else {
                    callback(true, null)
                }
            }
            "openCamera" -> {
                val timeStamp: String =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                // createTempFile adds its own unique part after this prefix, giving a name like
                // JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg in the app's external Pictures folder. An
                // IOException here is not caught.
                val tempFile: File = File.createTempFile(
                    "JPEG_${timeStamp}_",
                    ".jpg",
                    mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                )
                // The authority must match a FileProvider declared in the manifest as the package
                // name plus ".provider", or getUriForFile throws IllegalArgumentException.
                val tempFileUri: Uri = FileProvider.getUriForFile(
                    mainActivity,
                    "${mainActivity.applicationContext.packageName}.provider",
                    tempFile,
                )
                photoUri = tempFileUri
                val launchers = mainActivity.activityLaunchers
                // The camera app writes the full image into this Uri. The non-null assertion holds
                // because photoUri was set just above.
                launchers.takePictureActivityResultLauncher.launch(photoUri!!)
                launchers.takePictureCallback = PickerResultCallback(callback, this)
            }
            "selectPhoto" -> {
                val launchers = mainActivity.activityLaunchers
                // Opens the system content picker limited to image types; the chosen item goes to
                // the PickerResultCallback stored on the launchers.
                launchers.getContentActivityResultLauncher.launch("image/*")
                launchers.getContentCallback = PickerResultCallback(this, callback, 2)
            }
            "loginWithGoogle" -> {
                // Asks Google Sign-In for an ID token issued for the configured web client id, so
                // the reply carries that token.
                val googleSignInClient = GoogleSignIn.getClient(
                    mainActivity,
                    GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(mainActivity.getString(R.string.default_web_client_id))
                        .build(),
                )
                mainActivity.activityLaunchers.launchIntent(
                    googleSignInClient.signInIntent,
                ) { activityResult ->
                    try {
                        // getResult throws ApiException when sign-in is cancelled or fails, and
                        // that becomes an error reply with the exception message. On success the
                        // reply is the ID token in single quotes.
                        val account = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                            .getResult(ApiException::class.java)
                        callback("'${account.idToken}'", null)
                    } catch (e: ApiException) {
                        callback(null, e.message)
                    }
                }
            }
            "openSettings" -> {
                // Opens system settings; the page gets no reply.
                mainActivity.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
            "getSdkVersion" -> {
                callback(Build.VERSION.SDK_INT.toString(), null)
            }
            "setApplicationIcon" -> {
                // A missing or unknown iconType falls back to AppIconDefault. For example,
                // "silver" checks the component <package>.AppIconSilver.
                val iconName = when (if (json.has("iconType")) json.getString("iconType") else null) {
                    "bronze" -> "AppIconBronze"
                    "silver" -> "AppIconSilver"
                    "gold" -> "AppIconGold"
                    else -> "AppIconDefault"
                }
                val applicationManager = mainActivity.packageManager
                val packageName = mainActivity.packageName
                val componentState = applicationManager.getComponentEnabledSetting(
                    ComponentName(
                        packageName,
                        "${packageName}.${iconName}",
                    ),
                )
                // If that component is already enabled, nothing is stored. This return leaves
                // postMessage entirely, so this action never replies in either case.
                if (componentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    return
                }
                val sharedPreferences =
                    mainActivity.getSharedPreferences("IconPrefs", Context.MODE_PRIVATE)
                // Only records the wanted icon name under pending_icon; this branch does not
                // enable or disable any component.
                sharedPreferences.edit().putString("pending_icon", iconName).apply()
            }
            "getAppVersion" -> {
                // Replies with a fixed version string in single quotes instead of reading the
                // installed package version.
                callback("'1.42.88'", null)
            }
            "setApplicationBadgeNumber" -> {
                // Only logs: no badge is set and no reply is sent.
                Log.d("Bridge", "setApplicationBadgeNumber")
            }
            "getDeviceId" -> {
                // On Android 8 and later, ANDROID_ID differs per app signing key and user. It is
                // sent in single quotes like the other string results.
                callback(
                    "'${Settings.Secure.getString(
                            mainActivity.contentResolver,
                            Settings.Secure.ANDROID_ID,
                        )}'",
                    null,
                )
            }
            "isNetworkAvailable" -> {
                // Replies "true" only when there is an active network whose capabilities include
                // Wi-Fi, cellular, Ethernet or Bluetooth transport. No active network, null
                // capabilities or any other transport gives "false".
                val connectivityManager =
                    mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    if (capabilities != null &&
                        (
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                            )
                    ) {
                        callback("true", null)
                        // Leaves postMessage so the "false" reply below is not sent as well.
                        return
                    }
                }
                callback("false", null)
            }
            "getFcmToken" -> {
                // Reads the service's token as it is at call time; nothing here waits for a token
                // to arrive.
                callback("'${firebaseCloudMessagingService.token}'", null)
            }
            "requestNotificationAuthorization" -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // reply true without asking. The 0 compared against is
                // PackageManager.PERMISSION_GRANTED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (mainActivity.checkSelfPermission(
                            "android.permission.POST_NOTIFICATIONS",
                        ) == 0
                    ) {
                        callback(true, null)
                    } else {
                        // The callback is stored before the launch so the permission result can
                        // find it; it forwards the granted flag as the reply.
                        mainActivity.activityLaunchers.permissionCallback = { granted -> callback(granted, null) }
                        mainActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    }
                } else {
                    callback(true, null)
                }
            }
            "checkNotificationAuthorization" -> {
                // Replies false only on API 33 or later when the permission is not granted; every
                // other case replies true.
                if (mainActivity.checkSelfPermission(
                        Manifest.permission.POST_NOTIFICATIONS,
                    ) != PackageManager.PERMISSION_GRANTED &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ) {
                    callback(false, null)
                    return
                }
                callback(true, null)
            }
            "reviewApp" -> {
                // Requests review info first and launches the flow only if that task succeeds. The
                // page gets no reply either way, and Play may choose to show nothing.
                val reviewManager = ReviewManagerFactory.create(mainActivity)
                reviewManager.requestReviewFlow()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            reviewManager.launchReviewFlow(mainActivity, task.result)
                        }
                    }
            }
            "share" -> {
                val shareIntent = Intent().apply {
                    this.action = Intent.ACTION_SEND
                    type = "text/plain"
                    // getString throws JSONException if "url" is missing, so the message then gets
                    // no reply. The chooser title is the fixed text shown below.
                    putExtra(Intent.EXTRA_TEXT, json.getString("url"))
                }
                mainActivity.startActivity(Intent.createChooser(shareIntent, "Paylaş"))
            }
            "reload" -> {
                // Reloads through MainActivity's static loadPage with a fixed address; no reply is
                // sent.
                MainActivity.loadPage("https://app.stepwallet.example")
            }
            "getInviteUrl" -> {
                callback("''", null)
            }
            "loginWithFacebook" -> {
                val currentAccessToken = AccessToken.getCurrentAccessToken()
                val profile = Profile.getCurrentProfile()
                // Reuses an existing session: if both an access token and a profile are cached,
                // replies at once with a JSON object holding the user id, first and last name, and
                // token.
                if (currentAccessToken != null && profile != null) {
                    val profileData = JSONObject()
                    profileData.put("userID", profile.id)
                    profileData.put("firstName", profile.firstName)
                    profileData.put("lastName", profile.lastName)
                    profileData.put("tokenString", currentAccessToken.token)
                    callback(profileData.toString(), null)
                } else {
                    // Otherwise starts a public_profile login and registers a listener on the same
                    // callback manager. The Facebook SDK delivers the login outcome through that
                    // manager from the activity result.
                    LoginManager.getInstance()
                        .logInWithReadPermissions(mainActivity, facebookLoginCallbackManager, listOf("public_profile"))
                    LoginManager.getInstance().registerCallback(
                        facebookLoginCallbackManager,
                        DelegatingListener(callback, 20),
                    )
                }
            }
            "getMonthlyStepsFromLocal" -> {
                // Each step read wraps the page callback in ListJoinCallback, then in a JsCallback
                // bound to the fitness manager, and runs it through runWithPermission inside a
                // FitnessRequest. The FromLocal actions pass 0 as FitnessRequest's last argument
                // and the others pass 1.
                fitnessManager.runWithPermission(
                    FitnessRequest(
                        fitnessManager,
                        JsCallback(5, ListJoinCallback(callback, 11), fitnessManager),
                        0,
                    ),
                )
            }
            "getDailyTotalStepRawDataFromLocal" -> {
                fitnessManager.runWithPermission(
                    FitnessRequest(
                        fitnessManager,
                        JsCallback(2, ListJoinCallback(callback, 5), fitnessManager),
                        0,
                    ),
                )
            }
            "getMonthlySteps" -> {
                fitnessManager.runWithPermission(
                    FitnessRequest(
                        fitnessManager,
                        JsCallback(7, ListJoinCallback(callback, 10), fitnessManager),
                        1,
                    ),
                )
            }
            "getDailyTotalStepRawData" -> {
                fitnessManager.runWithPermission(
                    FitnessRequest(
                        fitnessManager,
                        JsCallback(6, ListJoinCallback(callback, 4), fitnessManager),
                        1,
                    ),
                )
            }
            "getWeeklyStepsFromLocal" -> {
                fitnessManager.runWithPermission(
                    FitnessRequest(
                        fitnessManager,
                        JsCallback(8, ListJoinCallback(callback, 8), fitnessManager),
                        0,
                    ),
                )
            }
            "getWeeklySteps" -> {
                fitnessManager.runWithPermission(
                    FitnessRequest(
                        fitnessManager,
                        JsCallback(3, ListJoinCallback(callback, 7), fitnessManager),
                        1,
                    ),
                )
            }
            "getDailyTotalStepCountFromLocal" -> {
                // from and to must match this pattern exactly and are read as UTC, so a value
                // ending T00:00:00.000 parses as midnight UTC. A mismatch throws ParseException,
                // which is not caught here. An absent key leaves from or to null.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                val from =
                    if (json.has("from")) dateFormat.parse(json.getString("from")) else null
                val to = if (json.has("to")) dateFormat.parse(json.getString("to")) else null
                val stepCountCallback =
                    StepCountCallback(ListJoinCallback(callback, 2), fitnessManager, from, to, 0)
                fitnessManager.runWithPermission(FitnessRequest(fitnessManager, stepCountCallback, 0))
            }
            "getDailyTotalStepCount" -> {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                val from =
                    if (json.has("from")) dateFormat.parse(json.getString("from")) else null
                val to = if (json.has("to")) dateFormat.parse(json.getString("to")) else null
                // readType defaults to 1. Only 1 and 2 start a read, each with its own wrapper and
                // StepCountCallback argument; any other value sends no reply.
                val readType = if (json.has("readType")) json.getInt("readType") else 1
                if (readType == 1) {
                    val stepCountCallback =
                        StepCountCallback(ListJoinCallback(callback, 0), fitnessManager, from, to, 2)
                    fitnessManager.runWithPermission(FitnessRequest(fitnessManager, stepCountCallback, 1))
                } else if (readType == 2) {
                    val stepCountCallback =
                        StepCountCallback(ListJoinCallback(callback, 1), fitnessManager, from, to, 3)
                    fitnessManager.runWithPermission(FitnessRequest(fitnessManager, stepCountCallback, 1))
                }
            }
            "getDailyTotalStepRawDataFromHealth" -> {
                // The FromHealth actions skip FitnessRequest and pass the wrapped callback
                // straight to runWithHealthPermission.
                fitnessManager.runWithHealthPermission(
                    JsCallback(1, ListJoinCallback(callback, 6), fitnessManager),
                )
            }
            "getWeeklyStepsFromHealth" -> {
                fitnessManager.runWithHealthPermission(
                    JsCallback(4, ListJoinCallback(callback, 9), fitnessManager),
                )
            }
            "getMonthlyStepsFromHealth" -> {
                fitnessManager.runWithHealthPermission(
                    JsCallback(0, ListJoinCallback(callback, 12), fitnessManager),
                )
            }
            "getDailyTotalStepCountFromHealth" -> {
                // Parses dates the same way as the other daily-count actions, but the read goes
                // through the health permission path.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                val from =
                    if (json.has("from")) dateFormat.parse(json.getString("from")) else null
                val to = if (json.has("to")) dateFormat.parse(json.getString("to")) else null
                val stepCountCallback =
                    StepCountCallback(ListJoinCallback(callback, 3), fitnessManager, from, to, 1)
                fitnessManager.runWithHealthPermission(stepCountCallback)
            }
            "requestFitnessPermission" -> {
                // Permission-only requests pass the bare page callback, so whatever the permission
                // step reports reaches the page unwrapped.
                fitnessManager.runWithPermission(
                    FitnessRequest(
                        fitnessManager,
                        callback,
                        1,
                    ),
                )
            }
            "requestFitnessPermissionLocal" -> {
                // Differs from requestFitnessPermission only by FitnessRequest's last argument, 0
                // instead of 1, the same split the FromLocal reads use.
                fitnessManager.runWithPermission(
                    FitnessRequest(
                        fitnessManager,
                        callback,
                        0,
                    ),
                )
            }
            "requestFitnessPermissionHealth" -> {
                fitnessManager.runWithHealthPermission(callback)
            }
            "shareDeviceLogs" -> {
                try {
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                    // The log file goes in the app's external Documents folder. An IOException
                    // from createTempFile or exec becomes the error reply below.
                    val logFile = File.createTempFile(
                        "Log_${timeStamp}_",
                        ".txt",
                        mainActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                    )
                    // logcat -d dumps the current buffer and exits, and -f writes it to the file.
                    // waitFor blocks until logcat finishes, so the file is complete before it is
                    // shared.
                    Runtime.getRuntime().exec("logcat -d -f $logFile").run { waitFor(); destroy() }
                    val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra(Intent.EXTRA_SUBJECT, "StepWallet Android Log $timeStamp")
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "StepWallet Android Log $timeStamp",
                        )
                        // Shares the file as a content Uri through the same FileProvider authority
                        // used for photos. A share that starts sends no reply to the page.
                        putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                mainActivity,
                                "${mainActivity.applicationContext.packageName}.provider",
                                logFile,
                            ),
                        )
                    }
                    mainActivity.startActivity(shareIntent)
                } catch (e: IOException) {
                    callback(null, "Cannot read logs from device")
                }
            }
            "checkRewardedAd" -> {
                // The ad actions cast to LevelPlayManager; any other MediationAdManager type
                // throws ClassCastException here.
                val adManager = mediationAdManager as LevelPlayManager
                // The load callback is stored first. If an ad is already ready, the page is
                // answered now with the ad info and the slot is cleared. Otherwise the callback
                // stays stored on the manager.
                adManager.rewardedLoadCallback = callback
                if (adManager.rewardedAd.isAdReady()) {
                    adManager.rewardedLoadCallback?.invoke(adManager.rewardedAdInfo, null)
                    adManager.rewardedLoadCallback = null
                }
            }
            "showRewardedAd" -> {
                val adManager = mediationAdManager as LevelPlayManager
                val rewardedAd = adManager.rewardedAd
                // Shows only an ad that is ready, storing the callback for the show outcome before
                // showAd. With no ready ad, the page gets no reply.
                if (rewardedAd.isAdReady()) {
                    adManager.rewardedShowCallback = callback
                    rewardedAd.showAd(adManager.activity)
                }
            }
            "checkInterstitialAd" -> {
                // Same store, check and clear pattern as checkRewardedAd, using the interstitial
                // slot and info.
                val adManager = mediationAdManager as LevelPlayManager
                adManager.interstitialLoadCallback = callback
                if (adManager.interstitialAd.isAdReady()) {
                    adManager.interstitialLoadCallback?.invoke(adManager.interstitialAdInfo, null)
                    adManager.interstitialLoadCallback = null
                }
            }
            "showInterstitialAd" -> {
                val adManager = mediationAdManager as LevelPlayManager
                val interstitialAd = adManager.interstitialAd
                // As with the rewarded ad, no reply is sent when no interstitial is ready.
                if (interstitialAd.isAdReady()) {
                    adManager.interstitialShowCallback = callback
                    interstitialAd.showAd(adManager.activity)
                }
            }
            "showMediationDebugger" -> {
                // Only the exact value "AppLovin" opens the AppLovin mediation debugger. Any other
                // or missing value does nothing, and no reply is sent either way.
                if (json.has("mediation") &&
                    json.getString("mediation") == "AppLovin"
                ) {
                    AppLovinSdk.getInstance(mainActivity).showMediationDebugger()
                }
            }
            "getAllUserData" -> {
                val userData = JSONObject()
                // runBlocking waits on this bridge thread for the first DataStore snapshot. Only
                // keys with the prefix are returned, with the prefix removed: a stored
                // adimpara_city comes back as "city", and values pass through toString.
                runBlocking {
                    val preferences = mainActivity.dataStore.data.first()
                    preferences.asMap().forEach { (preferenceKey, value) ->
                        if (preferenceKey.name.startsWith("adimpara_")) {
                            userData.put(
                                preferenceKey.name.substring("adimpara_".length),
                                value.toString(),
                            )
                        }
                    }
                }
                callback(userData.toString(), null)
            }
            "getUserData" -> {
                // Without "key" the page gets "Invalid parameters" and nothing is read.
                if (json.has("key")) {
                    val jsonKey = json.getString("key")
                    // The empty default is kept when nothing is stored under the key.
                    // JSONObject.quote turns the result into a double-quoted, escaped string for
                    // the reply.
                    var targetValue = ""
                    val preferenceKey = stringPreferencesKey("adimpara_$jsonKey")
                    runBlocking {
                        targetValue = mainActivity.dataStore.data.first()[preferenceKey] ?: targetValue
                    }
                    callback(JSONObject.quote(targetValue), null)
                } else {
                    callback(null, "Invalid parameters")
                }
            }
            "setUserData" -> {
                if (json.has("key") && json.has("value")) {
                    val jsonKey = json.getString("key")
                    val jsonValue = json.getString("value")
                    val preferenceKey = stringPreferencesKey("adimpara_$jsonKey")
                    // Blocks until the edit is written, so the reply is sent only after the value
                    // is stored. The reply echoes the value, quoted.
                    runBlocking {
                        mainActivity.dataStore.edit { preferences ->
                            preferences[preferenceKey] = jsonValue
                        }
                    }
                    callback(JSONObject.quote(jsonValue), null)
                } else {
                    callback(null, "Invalid parameters")
                }
            }
            "setFIRUserProperties" -> {
                // getJSONObject throws if "user" is missing, and this action never replies.
                val firebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity)
                val user = json.getJSONObject("user")
                val keys = user.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Firebase user property names and values are length limited
                    if (key.length > 20 || user.isNull(key)) {
                        continue
                    }
                    val rawValue = user.get(key)
                    // Non-string values use their text form, for example 42 becomes "42" and true
                    // becomes "true". The 36-character limit applies to that text.
                    var value = rawValue.toString()
                    if (value.length > 36) {
                        continue
                    }
                    // "id" also sets the Analytics user id and then, like every accepted key, is
                    // sent with the app_ prefix. For example, plan = gold is stored as app_plan =
                    // gold.
                    if (key == "id") {
                        firebaseAnalytics.setUserId(value)
                    }
                    if (rawValue is Date) {
                        value = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(rawValue)
                    }
                    firebaseAnalytics.setUserProperty("app_$key", value)
                }
            }
            else -> {
                // Unknown actions get an error reply.
                callback(null, "Bridge method not found")
            }
        }
        return
    }

    companion object {
        /**
         * The delegate gives one DataStore for the file "settings". A single declaration matters,
         * because two DataStores active on the same file in one process fail at use.
         */
        val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

        // Sends the cropped image to the page as a base64 PNG, or an error with a numeric cause
        @JvmStatic
        fun handleCameraCropResult(bridge: WebBridge, callback: JsCallback, activityResult: ActivityResult) {
            // Error causes: (1) means the crop result has no bitmap, (2) means RESULT_OK came
            // without a crop result, and any other result code is reported as itself, so a cancel
            // (RESULT_CANCELED, 0) gives "(0)".
            val data = activityResult.data
            val resultCode = activityResult.resultCode
            if (resultCode == Activity.RESULT_OK) {
                // The typed getParcelableExtra overload exists only from API 33; older versions
                // use the deprecated untyped one with the same key.
                val cropResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT", CropResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data?.getParcelableExtra<CropResult>("CROP_IMAGE_EXTRA_RESULT")
                }
                if (cropResult != null) {
                    val bitmap = cropResult.getBitmap(bridge.mainActivity)
                    if (bitmap != null) {
                        // The base64 text is wrapped in single quotes like the other string
                        // replies.
                        callback("'" + encodeBitmap(bitmap) + "'", null)
                        return
                    }
                    callback(null, "Profil resmi güncellenirken hata oluştu.(1)")
                    return
                }
                callback(null, "Profil resmi güncellenirken hata oluştu.(2)")
                return
            }
            callback(null, "Profil resmi güncellenirken hata oluştu.($resultCode)")
        }

        // Handles the crop started by completeTakePhoto and reports to the page on the web view's thread
        @JvmStatic
        fun handleActivityResult(bridge: WebBridge, activityResult: ActivityResult) {
            // Replies through page functions rather than a callback. Each evaluateJavascript call
            // is posted to the web view because it must run on the UI thread.
            val webView = bridge.webView
            val data = activityResult.data
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val cropResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT", CropResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data?.getParcelableExtra<CropResult>("CROP_IMAGE_EXTRA_RESULT")
                }
                if (cropResult != null) {
                    val bitmap = cropResult.getBitmap(bridge.mainActivity)
                    if (bitmap != null) {
                        webView.post {
                            webView.evaluateJavascript("onProfileImageCropped('${encodeBitmap(bitmap)}')", null)
                        }
                        return
                    }
                    // ProfileImageErrorRunnable gets causes 1 and 2 in the same cases as the
                    // callback handlers.
                    webView.post(ProfileImageErrorRunnable(bridge, 1))
                    return
                }
                webView.post(ProfileImageErrorRunnable(bridge, 2))
                return
            }
            webView.post {
                // A non-OK result passes its code to onProfileImageCropFailed, for example 0 when
                // the crop is cancelled.
                webView.evaluateJavascript("onProfileImageCropFailed(${activityResult.resultCode})", null)
            }
        }

        // Sends the cropped image to the page as a base64 PNG, or an error with a numeric cause
        @JvmStatic
        fun handleGalleryCropResult(bridge: WebBridge, callback: JsCallback, activityResult: ActivityResult) {
            // Same steps and messages as handleCameraCropResult, so the error text alone does not
            // show which picker it came from.
            val data = activityResult.data
            val resultCode = activityResult.resultCode
            if (resultCode == Activity.RESULT_OK) {
                val cropResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT", CropResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data?.getParcelableExtra<CropResult>("CROP_IMAGE_EXTRA_RESULT")
                }
                if (cropResult != null) {
                    val bitmap = cropResult.getBitmap(bridge.mainActivity)
                    if (bitmap != null) {
                        callback("'" + encodeBitmap(bitmap) + "'", null)
                        return
                    }
                    callback(null, "Profil resmi güncellenirken hata oluştu.(1)")
                    return
                }
                callback(null, "Profil resmi güncellenirken hata oluştu.(2)")
                return
            }
            callback(null, "Profil resmi güncellenirken hata oluştu.($resultCode)")
        }

        @JvmStatic
        fun encodeBitmap(bitmap: Bitmap): String {
            // PNG is lossless, so the quality value 100 is ignored. NO_WRAP keeps the output on
            // one line, and the base64 alphabet has no quotes or line breaks, so the text can sit
            // inside a single-quoted script string.
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }
    }
}
