/*
 * Controls access to step counts for MainActivity. It checks or requests Health Connect step-read
 * permission and the runtime activity-recognition permission, answering each through a caller
 * callback. After a silent sign-in it subscribes to step data through the Google Fit recording
 * client. Permission requests go through the activity's ActivityLaunchers: a one-shot callback
 * field is stored and the matching launcher is launched, so the result returns via
 * ActivityResultDispatcher. The Health Connect client is created once and then reused.
 */
package app.callbacks2

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.belriro.adimpara.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FitnessManager(@JvmField val activity: MainActivity) {

    var subscribed = false
    var permissionGranted = false
    var healthConnectClient: HealthConnectClient? = null

    val fitnessOptions: FitnessOptions by lazy {
        FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .build()
    }

    val aggregateFitnessOptions: FitnessOptions by lazy {
        FitnessOptions.builder()
            .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .build()
    }

    /**
     * A derived step-delta stream identified by the package, type and stream name set here;
     * signInAndSubscribe subscribes to it alongside the aggregate step type.
     */
    val dataSource: DataSource = DataSource.Builder()
        .setAppPackageName("com.google.android.gms")
        .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
        .setType(DataSource.TYPE_DERIVED)
        .setStreamName("estimated_steps")
        .build()

    /**
     * Reports (granted, status), where status is one of UNAVAILABLE, UNAVAILABLE_PROVIDER, GRANTED
     * or DENIED; the first two are returned synchronously, the others from a coroutine.
     */
    fun runWithHealthPermission(callback: (Boolean, String) -> Unit) {
        val onResult: (Boolean, String) -> Unit = { granted, status -> callback(granted, status) }
        // The SDK status is checked only while no client exists; once the client is created, later
        // calls go straight to the permission check.
        if (this.healthConnectClient == null) {
            val status = HealthConnectClient.getSdkStatus(this.activity, "com.google.android.apps.healthdata")
            if (status == HealthConnectClient.SDK_UNAVAILABLE) {
                onResult(false, "UNAVAILABLE")
                return
            }
            if (status == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED) {
                onResult(false, "UNAVAILABLE_PROVIDER")
                return
            }
            this.healthConnectClient = HealthConnectClient.getOrCreate(this.activity)
        }
        val permissions = setOf(HealthPermission.getReadPermission(StepsRecord::class))
        // getGrantedPermissions is a suspend call, so it runs in a coroutine on the main
        // dispatcher; each call creates a new scope.
        CoroutineScope(Dispatchers.Main).launch {
            val granted = healthConnectClient!!.permissionController.getGrantedPermissions()
            if (granted.containsAll(permissions)) {
                onResult(true, "GRANTED")
            } else {
                // Ask Health Connect for the missing permissions and report the outcome.
                val launchers = activity.activityLaunchers
                // The callback is stored before launching, and the returned set is checked again
                // because the user may grant only part of what was asked.
                launchers.healthCallback = { result ->
                    if (result.containsAll(permissions)) {
                        onResult(true, "GRANTED")
                    } else {
                        onResult(false, "DENIED")
                    }
                }
                launchers.healthActivityResultLauncher.launch(permissions)
            }
        }
    }

    fun runWithPermission(callback: (Boolean) -> Unit) {
        // Activity recognition is checked only from API 29 (Q); below that level, or when it is
        // already granted, the callback gets true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACTIVITY_RECOGNITION")
                != PackageManager.PERMISSION_GRANTED
            ) {
                val launchers = this.activity.activityLaunchers
                val onResult: (Boolean) -> Unit = { granted -> callback(granted) }
                // The answer comes later through the permission launcher's dispatcher, which
                // invokes permissionCallback with the user's choice.
                launchers.permissionActivityResultLauncher.launch("android.permission.ACTIVITY_RECOGNITION")
                launchers.permissionCallback = onResult
                return
            }
        }
        callback(true)
    }

    fun signInAndSubscribe() {
        val options = GoogleSignInOptions.Builder()
            .addExtension(this.fitnessOptions)
            .build()
        // silentSignIn shows no UI; only success is listened for, so a failed sign-in ends this
        // flow without reporting anything.
        val task = GoogleSignIn.getClient(this.activity, options).silentSignIn()
        task.addOnSuccessListener { account: GoogleSignInAccount ->
            val recordingClient = Fitness.getRecordingClient(this.activity, account)
            // Two subscriptions run side by side: kind 0 tags the aggregate step type and kind 1
            // the dataSource, and SubscriptionFailureListener reruns this whole method if either
            // one fails.
            recordingClient.subscribe(DataType.AGGREGATE_STEP_COUNT_DELTA)
                .addOnSuccessListener(TaskListener(SubscriptionCallback(this, 0), 1))
                .addOnFailureListener(SubscriptionFailureListener(this, 0))
            recordingClient.subscribe(this.dataSource)
                .addOnSuccessListener(TaskListener(SubscriptionCallback(this, 1), 1))
                .addOnFailureListener(SubscriptionFailureListener(this, 1))
        }
    }
}
