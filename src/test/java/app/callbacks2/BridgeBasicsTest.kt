/*
 * Robolectric tests for the non-ad bridge actions: device info, network state, FCM token, user
 * data, intents, icon switching, notification permission and analytics properties. ask posts
 * through activity.webAppInterface and steps the main looper one task at a time. It collects every
 * bridgeCallback sent for that call's id, so it can show an action that never answers (empty list)
 * as well as its replies. Class-level state in FirebaseMessaging, ReviewManager and the
 * FirebaseAnalytics instance is cleared before the activity is built and after each test. This
 * keeps the startup fetch and recorded properties from leaking between tests.
 */
package app.callbacks2

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import com.belriro.adimpara.MainActivity
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class BridgeBasicsTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so rebuilding controller (as the FCM failure test does) points later ask calls at
     * the new activity.
     */
    private val activity get() = controller.get()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Incremented per ask, so each call has its own callback id. The first ask in a test uses "1".
     */
    private var id = 0

    @Before
    fun start() {
        // Cleared before setup because building the activity already fetches the FCM token, and
        // that fetch reads failNextFetch.
        reset()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun reset() {
        FirebaseMessaging.failNextFetch = false
        ReviewManager.flowsShown = 0
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).apply {
            userId = null
            userProperties.clear()
        }
    }

    /** Posts as the page does; returns each answer the page gets as "<result>, <error>". */
    private fun ask(action: String, data: String = "{}"): List<String> {
        val web = shadowOf(activity.webView)
        // Drains earlier work first, so an answer left over from startup or a previous ask is not
        // counted as this call's answer.
        looper.idle()
        val callbackId = "${++id}"
        var last = web.lastEvaluatedJavascript
        val answers = mutableListOf<String>()
        activity.webAppInterface!!.postMessage(action, data, callbackId)
        // Runs tasks one by one and records each change of the last evaluated script. Two
        // identical answers in a row show up as one entry.
        while (!looper.isIdle) {
            looper.runOneTask()
            if (web.lastEvaluatedJavascript != last) {
                last = web.lastEvaluatedJavascript
                // Strips the id wrapper, e.g. bridgeCallback("2", true, null) becomes "true,
                // null".
                answers += last.removePrefix("bridgeCallback(\"$callbackId\", ").removeSuffix(")")
            }
        }
        return answers
    }

    @Test
    fun answersVersionsDeviceIdAndInviteUrl() {
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // Version and SDK answers: the SDK level comes back as a bare number, while strings come
        // in single quotes.
        assertEquals(listOf("35, null"), ask("getSdkVersion"))
        assertEquals(listOf("'1.42.88', null"), ask("getAppVersion"))
        assertEquals(listOf("'9774d56d682e549c', null"), ask("getDeviceId"))
        // With no invite link set, the answer is an empty quoted string, not null.
        assertEquals(listOf("'', null"), ask("getInviteUrl"))
    }

    @Test
    fun unknownActionIsNotFound() {
        assertEquals(listOf("null, \"Bridge method not found\""), ask("noSuchAction"))
    }

    @Test
    fun networkAvailableOnlyOnAnActiveKnownTransport() {
        // The shadow sets capabilities, and the real manager supplies the active network they are
        // set on.
        val cm = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork!!
        // Replaces the active network's capabilities with a single transport, then asks.
        fun on(transport: Int): List<String> {
            cm.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(transport)
            })
            return ask("isNetworkAvailable")
        }
        for (t in listOf(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            assertEquals(listOf("true, null"), on(t))
        }
        // A VPN transport alone counts as unavailable.
        assertEquals(listOf("false, null"), on(NetworkCapabilities.TRANSPORT_VPN))
        cm.setActiveNetworkInfo(null)
        // With no active network info at all, the answer is false rather than an error.
        assertEquals(listOf("false, null"), ask("isNetworkAvailable"))
    }

    @Test
    fun fcmTokenFetchedAtStartReachesThePage() {
        // The token comes from the fetch task's result and reaches the page wrapped in single
        // quotes.
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(listOf("'$token', null"), ask("getFcmToken"))
    }

    @Test
    fun failedFcmFetchIsLoggedAndLeavesNoToken() {
        FirebaseMessaging.failNextFetch = true
        // Rebuilt after setting the flag, so the startup fetch is the one that fails.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").any { it.msg == "Fetching FCM registration token failed" })
        // The missing token arrives as the quoted text 'null', not as JSON null.
        assertEquals(listOf("'null', null"), ask("getFcmToken"))
    }

    @Test
    fun userDataIsKeptInTheSettingsDataStore() {
        // setUserData echoes the stored value as a JSON string. An unknown key reads as "", and
        // getAllUserData returns one JSON object of every key.
        assertEquals(listOf("\"42\", null"), ask("setUserData", """{"key":"coins","value":"42"}"""))
        assertEquals(listOf("\"42\", null"), ask("getUserData", """{"key":"coins"}"""))
        assertEquals(listOf("\"\", null"), ask("getUserData", """{"key":"none"}"""))
        assertEquals(listOf("{\"coins\":\"42\"}, null"), ask("getAllUserData"))
        // A missing value or a missing key answers "Invalid parameters" as the error.
        assertEquals(listOf("null, \"Invalid parameters\""), ask("setUserData", """{"key":"coins"}"""))
        assertEquals(listOf("null, \"Invalid parameters\""), ask("getUserData"))
    }

    @Test
    fun opensSettingsAndSharesTheUrl() {
        // openSettings sends no answer at all, so the list stays empty.
        assertEquals(listOf<String>(), ask("openSettings"))
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // share wraps an ACTION_SEND intent in a chooser and passes the URL as EXTRA_TEXT.
        ask("share", """{"url":"https://app.stepwallet.example/i/5"}""")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://app.stepwallet.example/i/5", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deviceLogsUnreadableAnswersAnError() {
        // The host has no logcat, so running it fails with an IOException.
        assertEquals(listOf("null, \"Cannot read logs from device\""), ask("shareDeviceLogs"))
    }

    @Test
    fun reviewAppLaunchesTheReviewFlow() {
        ask("reviewApp")
        assertEquals(1, ReviewManager.flowsShown)
    }

    @Test
    fun reloadLoadsThePageAndBadgeNumberIsLogged() {
        // The WebView is moved away from the page first, so the later lastLoadedUrl check can only
        // pass if reload loaded PAGE_URL again.
        activity.webView!!.loadUrl("about:blank")
        ask("reload")
        assertEquals(MainActivity.PAGE_URL, shadowOf(activity.webView).lastLoadedUrl)
        ask("setApplicationBadgeNumber", """{"number":3}""")
        // The badge number is only logged under the "Bridge" tag.
        assertEquals("setApplicationBadgeNumber", ShadowLog.getLogsForTag("Bridge").last().msg)
    }

    @Test
    fun applicationIconIsAppliedWhenTheActivityStops() {
        val prefs = activity.getSharedPreferences("IconPrefs", Context.MODE_PRIVATE)
        // The chosen icon is only stored as a pending alias name. The launcher components stay
        // unchanged until the activity stops.
        ask("setApplicationIcon", """{"iconType":"gold"}""")
        assertEquals("AppIconGold", prefs.getString("pending_icon", null))
        controller.pause().stop()
        val pm = activity.packageManager
        // After stop, exactly the chosen alias is enabled and every other alias in ICON_ALIASES is
        // disabled.
        for (alias in MainActivity.ICON_ALIASES) {
            assertEquals(
                if (alias == "AppIconGold") PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(ComponentName(activity, "com.belriro.adimpara.$alias")),
            )
        }
        assertNull(prefs.getString("pending_icon", null))
        // Asking for the icon that is already active leaves nothing pending.
        ask("setApplicationIcon", """{"iconType":"gold"}""")
        assertNull(prefs.getString("pending_icon", null))
    }

    @Test
    fun requestNotificationAuthorizationAsksThenAnswersTrue() {
        // No answer until the permission result arrives. That answer then goes to callback "1",
        // the id of this first ask.
        assertEquals(listOf<String>(), ask("requestNotificationAuthorization"))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        looper.idle()
        assertEquals("bridgeCallback(\"1\", true, null)", shadowOf(activity.webView).lastEvaluatedJavascript)
        // Once granted, a second request answers true at once without asking again.
        assertEquals(listOf("true, null"), ask("requestNotificationAuthorization"))
    }

    @Test
    fun checkNotificationAuthorizationAnswers() {
        assertEquals(listOf("false, null"), ask("checkNotificationAuthorization"))
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(listOf("true, null"), ask("checkNotificationAuthorization"))
    }

    @Test
    fun userPropertiesGoToAnalytics() {
        // 37 characters, for a value the expected map has to leave out.
        val long = "x".repeat(37)
        assertEquals(listOf<String>(), ask("setFIRUserProperties",
            """{"user":{"id":"u-17","city":"Ankara","level":3,"aKeyLongerThan21Chars_":"v","nick":null,"bio":"$long"}}"""))
        val analytics = FirebaseAnalytics.getInstance(activity)
        assertEquals("u-17", analytics.userId)
        // Keys gain the "app_" prefix and numbers become strings. The id is also set as userId.
        // The null nick, the 22-character key (26 with the prefix) and the 37-character bio are
        // all absent.
        assertEquals(mapOf("app_id" to "u-17", "app_city" to "Ankara", "app_level" to "3"), analytics.userProperties)
    }
}
