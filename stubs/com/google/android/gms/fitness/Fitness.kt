// Stand-in for Google Fit's clients (play-services-fitness): Fit history, recording and local recording (FitnessLocal), with the device state in companions.
package com.google.android.gms.fitness

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.LocalBucket
import com.google.android.gms.fitness.data.LocalDataPoint
import com.google.android.gms.fitness.data.LocalDataSet
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.LocalDataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.fitness.result.LocalDataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Fitness {
    /** Whether the user gave this app's account the Fit permission (history reads fail without it). */
    @JvmField var granted = false
    /** The step points stored in Fit history. */
    @JvmField val history = mutableListOf<DataPoint>()
    /** Recording subscriptions made (DataType or DataSource). */
    @JvmField val subscriptions = mutableSetOf<Any>()

    @JvmStatic fun getHistoryClient(activity: Activity, account: GoogleSignInAccount) = HistoryClient()
    @JvmStatic fun getRecordingClient(activity: Activity, account: GoogleSignInAccount) = RecordingClient()
}

class FitnessOptions private constructor(val dataTypes: Map<DataType, Int>) {
    /** The OAuth scopes these options need (steps: activity read). */
    val impliedScopes get() = dataTypes.keys.map { ACTIVITY_READ }

    class Builder {
        private val dataTypes = mutableMapOf<DataType, Int>()
        fun addDataType(dataType: DataType, access: Int) = apply { dataTypes[dataType] = access }
        fun build() = FitnessOptions(dataTypes.toMap())
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read"
        @JvmStatic fun builder() = Builder()
    }
}

/** The scopes granted to the account: the Fit scope once the user gave the Fit permission (account.getGrantedScopes()). */
val GoogleSignInAccount.grantedScopes: Set<String> get() = if (Fitness.granted) setOf(FitnessOptions.ACTIVITY_READ) else emptySet()

class HistoryClient internal constructor() {
    fun readData(request: DataReadRequest): Task<DataReadResponse> =
        if (!Fitness.granted) Tasks.forException(ApiException(4, "The user must be signed in to make this API call."))
        else Tasks.forResult(DataReadResponse(
            byTime(request.start, request.end, request.bucketMs, Fitness.history.filter(request::reads)) { it.time }
                .map { (start, points) -> Bucket(start, listOf(DataSet(if (request.aggregated) sum(start, points) else points))) }))

    /** An aggregated bucket holds one point with the sum of its points, across sources; none for a day without data. */
    private fun sum(start: Long, points: List<DataPoint>) =
        if (points.isEmpty()) points else listOf(DataPoint(start, points.sumOf { it.steps }, aggregated))

    private val aggregated = DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA)
        .setType(DataSource.TYPE_DERIVED).setStreamName("aggregated").build()
}

class RecordingClient internal constructor() {
    fun subscribe(dataType: DataType) = record(dataType)
    fun subscribe(dataSource: DataSource) = record(dataSource)
    private fun record(what: Any): Task<Void> {
        Fitness.subscriptions += what
        return Tasks.forResult(null)
    }
}

/** The Recording API on mobile: hands out the local recording client. */
object FitnessLocal {
    @JvmStatic fun getLocalRecordingClient(context: Context) = LocalRecordingClient(context)
}

/** Local reads are aggregated: each day bucket holds one point with the sum of that day's records. */
class LocalRecordingClient internal constructor(private val context: Context) {
    fun readData(request: LocalDataReadRequest): Task<LocalDataReadResponse> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.checkSelfPermission("android.permission.ACTIVITY_RECOGNITION") != PackageManager.PERMISSION_GRANTED)
            Tasks.forException(ApiException(5002, "android.permission.ACTIVITY_RECOGNITION is not granted."))
        else Tasks.forResult(LocalDataReadResponse(
            byTime(request.start, request.end, request.bucketMs, steps) { it.time }
                .map { (start, points) -> LocalBucket(start, listOf(LocalDataSet(
                    if (points.isEmpty()) points else listOf(LocalDataPoint(start, points.sumOf { it.steps }))))) }))

    companion object {
        /** The step points the device recorded locally. */
        @JvmField val steps = mutableListOf<LocalDataPoint>()
    }
}

/** Splits [start, end) into buckets of [bucketMs] (the last one cut at end), each with the items whose time falls in it. */
internal fun <T> byTime(start: Long, end: Long, bucketMs: Long, items: List<T>, time: (T) -> Long) =
    (start until end step bucketMs).map { s -> s to items.filter { time(it) >= s && time(it) < minOf(s + bucketMs, end) } }
