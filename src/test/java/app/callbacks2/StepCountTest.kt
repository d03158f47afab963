/*
 * Drives MainActivity through its JavaScript bridge under Robolectric and checks the
 * bridgeCallback script it evaluates for step-count and permission actions, reading from Google
 * Fit history, the local recording client and Health Connect. Each test calls start, which sets
 * remote config and the activity-recognition permission before building the activity. post then
 * hands a message to the WebBridge interface and idles the main looper, so the last evaluated
 * script is the answer. Actions that open a permission screen are answered through fitScreen or
 * healthScreen, which pick up the activity's next started-for-result Intent and return a result to
 * it. Fitness, LocalRecordingClient, GoogleSignIn, HealthConnectClient and FirebaseRemoteConfig
 * keep class-level state shared by all tests, so reset clears it around each one.
 */
package app.callbacks2

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.records.StepsRecord
import com.belriro.adimpara.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.LocalRecordingClient
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.LocalDataPoint
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Instant
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StepCountTest {
    /**
     * Set by start, and every helper reads it, so start has to run before any post; a second start
     * replaces it with a fresh activity.
     */
    private lateinit var activity: MainActivity
    /**
     * Captured once per test instance; points stamped one or two seconds before it are expected to
     * count as today's steps.
     */
    private val now = System.currentTimeMillis()
    /**
     * Health Connect's read-steps permission; the HealthConnectClient stub refuses reads unless
     * this exact string is in its granted set.
     */
    private val read = "android.permission.health.READ_STEPS"

    /**
     * Running both before and after each test keeps the shared static state from leaking in from,
     * or out to, another test, even when a test fails midway.
     */
    @Before @After
    fun reset() {
        Fitness.granted = false; Fitness.history.clear(); Fitness.subscriptions.clear()
        LocalRecordingClient.steps.clear(); GoogleSignIn.lastAccount = null
        // Availability goes back to SDK_AVAILABLE because some tests switch it to an unavailable
        // status.
        HealthConnectClient.sdkStatus = HealthConnectClient.SDK_AVAILABLE
        HealthConnectClient.granted.clear(); HealthConnectClient.records.clear()
        FirebaseRemoteConfig.serverValues.clear()
    }

    /**
     * A banned value of null leaves banned_apps out of remote config, which the local read answers
     * with no-config. recognition grants ACTIVITY_RECOGNITION to the application before the
     * activity exists.
     */
    private fun start(banned: String? = "[\"com.cheat\"]", recognition: Boolean = true) {
        // Cleared here too because a test may call start twice, and the second call must not
        // inherit the first call's banned list.
        FirebaseRemoteConfig.serverValues.clear()
        if (banned != null) FirebaseRemoteConfig.serverValues["banned_apps"] = banned
        if (recognition) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION")
        // setup() moves the activity through create, start and resume, so its WebView and bridge
        // exist on return.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The callback id is always "1", which js matches. The returned string is the answer only when
     * the action finishes without a screen; otherwise it is a stale script, and callers read the
     * answer from fitScreen or healthScreen.
     */
    private fun post(action: String, data: String = "{}"): String? {
        (shadowOf(activity.webView).getJavascriptInterface("WebBridge") as WebBridge).postMessage(action, data, "1")
        return answer()
    }

    private fun answer(): String? {
        // Runs the main-looper tasks the bridge posted, so an answer produced asynchronously is
        // evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow keeps the last script, so reading again without new work returns the previous
        // answer, which the check right after grantFit relies on.
        return shadowOf(activity.webView).lastEvaluatedJavascript
    }

    /**
     * Builds the expected callback: js("false", "DENIED") gives bridgeCallback("1", false,
     * "DENIED"), and js("true") gives bridgeCallback("1", true, null), since a null error is
     * written unquoted.
     */
    private fun js(result: String?, error: String? = null) = "bridgeCallback(\"1\", $result, ${error?.let { "\"$it\"" }})"

    /**
     * Asserts that the pending launch is Google sign-in, then returns the given code with the
     * account's result Intent; a null account sends no data, as a cancelled sign-in would.
     */
    private fun fitScreen(resultCode: Int, account: GoogleSignInAccount?): String? {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.intent.action)
        shadowOf(activity).receiveResult(started.intent, resultCode, account?.resultIntent())
        return answer()
    }

    /**
     * Fitness.granted is flipped between the request and the sign-in result so the returned
     * account holds Fit permission; if it stays false, the answer is PERMISSION_REQUIRED.
     */
    private fun grantFit() {
        post("requestFitnessPermission")
        Fitness.granted = true
        fitScreen(Activity.RESULT_OK, GoogleSignInAccount("7", null, null, null))
    }

    /**
     * The stub's grantResult both adds the listed permissions to HealthConnectClient.granted and
     * echoes them in the result Intent; calling it with none answers the request as denied.
     */
    private fun healthScreen(vararg granted: String): String? {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("androidx.health.ACTION_REQUEST_PERMISSIONS", started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, PermissionController.grantResult(*granted))
        return answer()
    }

    /**
     * A step-delta source named by package and stream; the banned-app filter in the tests below is
     * checked against these two names.
     */
    private fun source(app: String, stream: String) =
        DataSource.Builder().setAppPackageName(app).setDataType(DataType.TYPE_STEP_COUNT_DELTA).setStreamName(stream).build()

    /**
     * One o'clock on January 1 of the current year in the default time zone, so its points fall in
     * the first monthly bucket.
     */
    private fun yearStart() = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 0)
    }.timeInMillis

    /**
     * One slot per month from January through the current month, with jan added to the first slot
     * and today to the last. In March, monthly(15, 3777) gives [15, 0, 3777]; in January both land
     * in one slot, giving [3792].
     */
    private fun monthly(jan: Int, today: Int): String {
        val months = MutableList(Calendar.getInstance().get(Calendar.MONTH) + 1) { 0 }
        months[0] += jan; months[months.size - 1] += today
        return months.toString()
    }

    /**
     * Seven daily totals with today last and the six earlier days at zero; week(2700) gives [0, 0,
     * 0, 0, 0, 0, 2700].
     */
    private fun week(today: Int) = listOf(0, 0, 0, 0, 0, 0, today).toString()

    @Test
    fun requestFitnessPermissionLocalAsksActivityRecognition() {
        // Starts without ACTIVITY_RECOGNITION so the action has to ask; once the permission is
        // granted, the second call answers true straight from post.
        start(recognition = false)
        post("requestFitnessPermissionLocal")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals("android.permission.ACTIVITY_RECOGNITION", request.requestedPermissions[0])
        // Feeding a denial back through onRequestPermissionsResult answers false with
        // PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(js("false", "PERMISSION_DENIED"), answer())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION")
        assertEquals(js("true"), post("requestFitnessPermissionLocal"))
    }

    @Test
    fun requestFitnessPermissionGetsFitAccountPermissionAndSubscribes() {
        start()
        grantFit()
        assertEquals(js("true"), answer())
        // Granting Fit leaves two recording subscriptions, and a repeat request answers true
        // straight from post.
        assertEquals(2, Fitness.subscriptions.size)
        assertTrue(activity.fitnessManager.subscribed)
        assertEquals(js("true"), post("requestFitnessPermission"))
    }

    @Test
    fun requestFitnessPermissionRefusedOrCancelled() {
        start()
        post("requestFitnessPermission")
        // Sign-in succeeds, but Fitness.granted is still false, so the account lacks Fit
        // permission. A cancelled sign-in instead reports the 12500 status message, and neither
        // path subscribes.
        assertEquals(js("false", "PERMISSION_REQUIRED"), fitScreen(Activity.RESULT_OK, GoogleSignInAccount("7", null, null, null)))
        post("requestFitnessPermission")
        assertEquals(js("false", "12500: Sign-in failed."), fitScreen(Activity.RESULT_CANCELED, null))
        assertEquals(0, Fitness.subscriptions.size)
    }

    @Test
    fun requestFitnessPermissionHealthStatuses() {
        start()
        // Unavailable statuses answer at once. With the SDK available, an empty grant answers
        // DENIED, a grant of read answers true with GRANTED, and a further call finds the
        // permission already held.
        HealthConnectClient.sdkStatus = HealthConnectClient.SDK_UNAVAILABLE
        assertEquals(js("false", "UNAVAILABLE"), post("requestFitnessPermissionHealth"))
        HealthConnectClient.sdkStatus = HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
        assertEquals(js("false", "UNAVAILABLE_PROVIDER"), post("requestFitnessPermissionHealth"))
        HealthConnectClient.sdkStatus = HealthConnectClient.SDK_AVAILABLE
        post("requestFitnessPermissionHealth")
        assertEquals(js("false", "DENIED"), healthScreen())
        post("requestFitnessPermissionHealth")
        assertEquals(js("true", "GRANTED"), healthScreen(read))
        assertEquals(js("true", "GRANTED"), post("requestFitnessPermissionHealth"))
    }

    @Test
    fun dailyTotalFromFitByDataTypeLeavesOutBannedApp() {
        start()
        grantFit()
        // readType 1: com.cheat matches the banned list, so only com.walk's 100 steps count, and
        // the banned entry uses the package as its name.
        Fitness.history += DataPoint(now - 1000, 100, source("com.walk", "steps"))
        Fitness.history += DataPoint(now - 1000, 50, source("com.cheat", "steps"))
        assertEquals(js("{\"totalSteps\":100,\"bannedApps\":[{\"id\":\"com.cheat\",\"name\":\"com.cheat\"}]}"),
            post("getDailyTotalStepCount", "{\"readType\":1}"))
    }

    @Test
    fun dailyTotalFromFitByDataSourceListsUserInput() {
        // user_input is banned here and matches the stream name of the Fit user-input source, so
        // 70 of the 100 steps count and the entry carries a readable name.
        start("[\"user_input\"]")
        grantFit()
        Fitness.history += DataPoint(now - 1000, 70, source("com.google.android.gms", "estimated_steps"))
        Fitness.history += DataPoint(now - 1000, 30, source("com.google.android.apps.fitness", "user_input"))
        assertEquals(js("{\"totalSteps\":70,\"bannedApps\":[{\"id\":\"user_input\",\"name\":\"Google Fit (User Input)\"}]}"),
            post("getDailyTotalStepCount", "{\"readType\":2}"))
    }

    @Test
    fun dailyTotalFromLocalAndNoConfig() {
        start()
        // 120 + 80 gives 200. After a restart without banned_apps, the same call answers zero
        // steps and the marker no-config, even though the local points are still there.
        LocalRecordingClient.steps += LocalDataPoint(now - 1000, 120)
        LocalRecordingClient.steps += LocalDataPoint(now - 2000, 80)
        assertEquals(js("{\"totalSteps\":200,\"bannedApps\":[]}"), post("getDailyTotalStepCountFromLocal"))
        start(banned = null)
        assertEquals(js("{\"totalSteps\":0,\"bannedApps\":\"no-config\"}"), post("getDailyTotalStepCountFromLocal"))
    }

    @Test
    fun dailyTotalFromHealthAndFailedRead() {
        start()
        // Permission is granted directly on the stub so no screen opens, and the result is a
        // per-origin list. A to that is earlier than from makes the read fail, and its message
        // comes back as the error with a null result.
        HealthConnectClient.granted += read
        HealthConnectClient.records += StepsRecord(40, Instant.ofEpochMilli(now - 1000), "com.walk")
        assertEquals(js("[{\"id\":\"com.walk\",\"totalSteps\":40}]"), post("getDailyTotalStepCountFromHealth"))
        assertEquals(js("null", "end time needs be after start time"), post("getDailyTotalStepCountFromHealth",
            "{\"from\":\"2026-01-02T00:00:00.000\",\"to\":\"2026-01-01T00:00:00.000\"}"))
    }

    @Test
    fun rawDataPerSource() {
        start()
        grantFit()
        val walk = source("com.walk", "steps")
        // Fit points are summed per stream identifier, 10 + 7 = 17, and local points come back
        // under the id local. Health permission is not granted yet, so the Health call waits for
        // healthScreen and answers from its result.
        Fitness.history += listOf(DataPoint(now - 1000, 10, walk), DataPoint(now - 2000, 7, walk))
        assertEquals(js("[{\"id\":\"${walk.streamIdentifier}\",\"totalSteps\":17}]"), post("getDailyTotalStepRawData"))
        LocalRecordingClient.steps += LocalDataPoint(now - 1000, 25)
        assertEquals(js("[{\"id\":\"local\",\"totalSteps\":25}]"), post("getDailyTotalStepRawDataFromLocal"))
        HealthConnectClient.records += StepsRecord(5, Instant.ofEpochMilli(now - 1000), "com.walk")
        post("getDailyTotalStepRawDataFromHealth")
        assertEquals(js("[{\"id\":\"com.walk\",\"totalSteps\":5}]"), healthScreen(read))
    }

    @Test
    fun fitReadFailsWhenAccountLostPermission() {
        start()
        grantFit()
        // Withdrawing Fit permission after sign-in makes the read fail with status 4, which is
        // passed back as the error.
        Fitness.granted = false
        assertEquals(js("null", "4: The user must be signed in to make this API call."), post("getWeeklySteps"))
    }

    @Test
    fun stepActionsAnswerPermissionErrors() {
        start()
        // Permission failures reach the step actions too: each answers a null result with the same
        // error the permission actions use.
        HealthConnectClient.sdkStatus = HealthConnectClient.SDK_UNAVAILABLE
        assertEquals(js("null", "UNAVAILABLE"), post("getWeeklyStepsFromHealth"))
        HealthConnectClient.sdkStatus = HealthConnectClient.SDK_AVAILABLE
        post("getDailyTotalStepCountFromHealth")
        assertEquals(js("null", "DENIED"), healthScreen())
        post("getMonthlySteps")
        assertEquals(js("null", "PERMISSION_REQUIRED"), fitScreen(Activity.RESULT_OK, GoogleSignInAccount("7", null, null, null)))
    }

    @Test
    fun weeklyStepsSumEachDay() {
        start()
        grantFit()
        // Today's slot sums across apps: 2000 + 700 = 2700 from Fit and 3000 + 3500 = 6500
        // locally, while Health gives all zeros until a record of 6 is added.
        Fitness.history += listOf(DataPoint(now - 1000, 2000, source("com.walkapp", "steps")),
            DataPoint(now - 2000, 700, source("com.runner.pro", "steps")))
        assertEquals(js(week(2700)), post("getWeeklySteps"))
        LocalRecordingClient.steps += listOf(LocalDataPoint(now - 1000, 3000), LocalDataPoint(now - 2000, 3500))
        assertEquals(js(week(6500)), post("getWeeklyStepsFromLocal"))
        HealthConnectClient.granted += read
        assertEquals(js(week(0)), post("getWeeklyStepsFromHealth"))
        HealthConnectClient.records += StepsRecord(6, Instant.ofEpochMilli(now - 1000), "com.walk")
        assertEquals(js(week(6)), post("getWeeklyStepsFromHealth"))
    }

    @Test
    fun monthlyStepsSumsPerMonthSinceJanuary() {
        start()
        grantFit()
        val walk = source("com.walk", "steps")
        val run = source("com.runner.pro", "steps")
        // Two apps at yearStart and two near now. Fit gives January 10 + 5 = 15 and the current
        // month 3333 + 444 = 3777; local gives 3 + 1 = 4 and 4 + 6 = 10; Health gives 5 and 6.
        Fitness.history += listOf(DataPoint(yearStart(), 10, walk), DataPoint(yearStart(), 5, run),
            DataPoint(now - 1000, 3333, walk), DataPoint(now - 2000, 444, run))
        assertEquals(js(monthly(15, 3777)), post("getMonthlySteps"))
        LocalRecordingClient.steps += listOf(LocalDataPoint(yearStart(), 3), LocalDataPoint(yearStart(), 1),
            LocalDataPoint(now - 1000, 4), LocalDataPoint(now - 2000, 6))
        assertEquals(js(monthly(4, 10)), post("getMonthlyStepsFromLocal"))
        HealthConnectClient.granted += read
        HealthConnectClient.records += listOf(StepsRecord(5, Instant.ofEpochMilli(yearStart()), "com.walk"),
            StepsRecord(6, Instant.ofEpochMilli(now - 1000), "com.walk"))
        assertEquals(js(monthly(5, 6)), post("getMonthlyStepsFromHealth"))
    }
}
