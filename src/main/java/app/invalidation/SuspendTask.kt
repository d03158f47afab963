/*
 * Provides suspend helpers for a background-work and health-data layer: one runs a table-watching
 * read inside a coroutine scope, one pushes a worker's foreground notification, two read step data
 * and report it through a callback, and one turns a channel result into a flow emission. The step
 * readers share a contract: exactly one callback call, with the data and null on success, or null
 * and the exception's message on failure. collectResult keeps its running state in a shared Ref
 * between calls, so callers must pass the same accumulator each time.
 */
package app.invalidation

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.work.impl.WorkDatabase_Impl

import com.applovin.impl.e9_2

import java.time.Instant
import java.time.Period
import java.util.ArrayList
import java.util.concurrent.Callable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONArray
import org.json.JSONObject

import app.callbacks2.FitnessManager

import flowinternal.FlowMarkers

import listenable.awaitCancellable

import model.WorkSpec

import suspending.awaitFuture

import work.Logger
import work.Worker

import workutils.ForegroundLog
import workutils.ForegroundUpdateTask
import workutils.ForegroundUpdater

/**
 * Runs the read task through coroutineScope and suspends until that call returns.
 */
suspend fun runFlowTask(database: WorkDatabase_Impl, collector: FlowCollector<Any?>, tables: Array<String>, query: Callable<Any?>) {
    coroutineScope(FitnessReadTask(database, collector, tables, query, null))
}

suspend fun setForegroundTask(
    worker: Worker,
    workSpec: WorkSpec,
    workForegroundUpdater: ForegroundUpdater,
    context: Context
): Any? {
    // The worker name is used only in the log line and the failure message.
    val id = workSpec.workerName
    val getForegroundFuture = worker.getForegroundInfoAsync()

    // The worker's ForegroundInfo must be fetched and non-null before any update is scheduled; a
    // null result fails with IllegalStateException.
    val info = awaitCancellable(getForegroundFuture, worker)
    checkNotNull(info) {
        "Worker was marked important ($id) but did not provide ForegroundInfo"
    }

    Logger.get().log(ForegroundLog.TAG, "Updating notification for $id")

    // The update is queued on the updater's serial executor, so foreground updates from this
    // updater run one after another.
    val executor = workForegroundUpdater.taskExecutor.serialExecutor
    val foregroundRequest = ForegroundUpdateTask(
        workForegroundUpdater,
        worker.id,
        info,
        context
    )

    // The call suspends until the future from CallbackToFutureAdapter completes, and returns its
    // value.
    return awaitFuture(
        CallbackToFutureAdapter.getFuture(
            e9_2(
                executor,
                "setForegroundAsync",
                foregroundRequest,
                14
            )
        )
    )
}

/**
 * Reads the step records of each source.
 */
suspend fun FitnessManager.readSteps(
    start: Instant?,
    end: Instant?,
    callback: (Any?, String?) -> Any?
) {
    // The outer catch also handles a missing client or a null start or end, because the !! checks
    // throw exceptions that land here.
    try {
        // The health data client must already be set up
        val dataClient = this@readSteps.healthConnectClient!!
        // Equal start and end instants are rejected as well as reversed ones.
        if (!start!!.isBefore(end!!)) {
            throw IllegalArgumentException("end time needs be after start time")
        }

        // 1. Construct a request to read data
        val request = ReadRecordsRequest(
            StepsRecord::class,
            TimeRangeFilter.between(
                start,
                end
            )
        )

        // 2. Issue the read request
        val readDataResult = dataClient.readRecords(request)

        try {
            val result = readDataResult.records
            // The JSON array of the results
            val jsonObject = org.json.JSONArray()
            // 3. Collect the distinct source ids
            val idList = result.map { s ->
                s.metadata.origin.id
            }.distinct()

            idList.forEach { s ->
                val eachCount = result.filter { record ->
                    record.metadata.origin.id == s
                }

                var totalSteps = 0
                // For example, records from source A with counts 100 and 50 and one from B with 30
                // give [{"id":"A","totalSteps":150},{"id":"B","totalSteps":30}].
                eachCount.forEach { df ->
                    totalSteps += df.count.toInt()
                }
                val eachObject = JSONObject()
                eachObject.put("id", s)
                eachObject.put("totalSteps", totalSteps)
                jsonObject.put(eachObject)
            }

            callback.invoke(jsonObject.toString(), null)
        } catch (e: Exception) {
            callback.invoke(null, e.localizedMessage)
        }
    } catch (e: Exception) {
        callback.invoke(null, e.localizedMessage)
    }
}

/**
 * Reads the daily step totals.
 */
suspend fun FitnessManager.readDailySteps(start: Instant?, end: Instant?, callback: (Any?, String?) -> Any?) {
    try {
        // 1. Construct a data aggregation request
        val dataClient = this@readDailySteps.healthConnectClient!!
        val metrics = setOf(
            StepsRecord.COUNT_TOTAL
        )
        // As in readSteps, a range whose start is not strictly before its end is reported through
        // the callback, not returned.
        if (!start!!.isBefore(end!!)) {
            throw IllegalArgumentException("end time needs be after start time")
        }
        val requestInfo = AggregateGroupByPeriodRequest(
            metrics, TimeRangeFilter.between(
                start,
                end
            ), Period.ofDays(1), emptySet()
        )

        // 2. Make a data aggregation request
        val histogramResponseResult = dataClient.aggregateGroupByPeriod(requestInfo)
        // Holds one step total per one-day bucket, in the order the response lists them.
        val resultList = ArrayList<Int>()

        // 3. Process the response
        histogramResponseResult.forEach { bucket ->
            val steps = bucket.result[StepsRecord.COUNT_TOTAL]
            // A bucket with no total counts as 0, so a three-day range with data on only the
            // middle day gives [0, n, 0].
            val i: Int = if (steps != null) {
                steps.toInt()
            } else {
                0
            }
            resultList.add(i)
        }

        callback.invoke(resultList, null)
    } catch (e: Exception) {
        callback.invoke(null, e.localizedMessage)
    }
}

suspend fun collectResult(
    resultValue: ChannelResult<Any?>,
    accumulator: Ref.ObjectRef<Any?>,
    collector: FlowCollector<Any?>,
) {
    // On success the value is stored; on failure getOrNull is null and the stored value from
    // earlier calls is kept.
    val result = resultValue.getOrNull()
    val isFailure = resultValue.isFailure

    if (!isFailure) {
        accumulator.element = result
    }

    val exception = if (isFailure) resultValue.exceptionOrNull() else null
    // A failure that carries an exception is rethrown, so nothing is emitted for it.
    if (exception != null) throw exception

    // A failure without an exception flushes the last stored value once, mapping the NULL marker
    // to a real null, then marks the accumulator DONE.
    if (isFailure) {
        val state = accumulator.element
        if (state != null) {
            val nonMarker = state.takeUnless { it === FlowMarkers.NULL }
            collector.emit(nonMarker)
        }
        accumulator.element = FlowMarkers.DONE
    }
}
