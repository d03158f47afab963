/*
 * Runs one of several result handlers chosen by id, with two constructor values as context and the
 * invoke argument as the result to handle. Ids 0 and 1 turn a fitness DataReadResponse into a JSON
 * report of the steps from sources that are not banned, plus a list of the banned sources seen.
 * Ids 2 and 3 fold bucketed step counts from a remote or local response into monthly totals. Ids 4
 * and 5 settle a permission check through a BooleanCallback, 6 cancels a pending task on a
 * handler, and any other id tags and stores preferences. Each id must be paired with the first and
 * second types its branch casts to, since every cast is unchecked.
 */
package app.callbacks2

import androidx.datastore.preferences.core.MutablePreferences
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.LocalField
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.fitness.result.LocalDataReadResponse
import handler.HandlerHolder
import org.json.JSONArray
import org.json.JSONObject
import store.ResultStore
import task.DelayedTask
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The id selects the branch in invoke, and first and second hold that branch's inputs, whose types
 * differ per id. As a one-argument function type, the class can be passed wherever a result lambda
 * is expected.
 */
class FitnessCallback(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    /**
     * Builds the id-4 permission handler with callback as first and fitnessManager as second, the
     * order branch 4 casts them in.
     */
    constructor(fitnessManager: FitnessManager, callback: BooleanCallback) : this(4, callback, fitnessManager)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                val callback = first as ListJoinCallback
                val fitnessManager = second as FitnessManager
                val response = obj as DataReadResponse
                // A point counts as banned when an entry of the activity's bannedApps equals one
                // whole colon-separated part of its stream identifier; for example, identifier
                // "a:pkg.x:b" is banned by "pkg.x" but not by "pkg".
                val mainActivity = fitnessManager.activity
                // Data points that do not come from a banned app
                val countedPoints = response.buckets
                    .flatMap { it.dataSets }
                    .flatMap { dataSet ->
                        dataSet.dataPoints.filterNot { pt ->
                            mainActivity.bannedApps.any { pt.originalDataSource.streamIdentifier.split(":").contains(it) }
                        }
                    }
                // Only points that are not banned add to the total, so a response with no buckets
                // yields 0.
                var totalSteps = 0
                for (dp in countedPoints) {
                    totalSteps += dp.getValue(Field.FIELD_STEPS).asInt()
                }
                // Data points that come from a banned app
                val bannedPoints = response.buckets
                    .flatMap { it.dataSets }
                    .flatMap { dataSet ->
                        dataSet.dataPoints.filter { pt ->
                            mainActivity.bannedApps.any { pt.originalDataSource.streamIdentifier.split(":").contains(it) }
                        }
                    }
                // User-entered points are reported under the fixed id user_input and all others
                // under their app package name, which can be null.
                val bannedSources = bannedPoints.map { point ->
                    if (point.originalDataSource.streamName == "user_input") "user_input" else point.originalDataSource.appPackageName
                }
                // toSet removes duplicates and keeps first-seen order, so [p, user_input, p]
                // becomes [p, user_input].
                val sourceIds = bannedSources.toSet().toList()
                val bannedApps = JSONArray()
                for (sourceId in sourceIds) {
                    // Sources without a package name are left out of the report.
                    if (sourceId == null) {
                        continue
                    }
                    val app = JSONObject()
                    app.put("id", sourceId)
                    if (sourceId != "user_input") {
                        app.put("name", sourceId)
                    } else {
                        app.put("name", "Google Fit (User Input)")
                    }
                    bannedApps.put(app)
                }
                // The report has the shape {"totalSteps": n, "bannedApps": [{"id", "name"}, ...]}
                // and is passed as JSON text with null as the second argument, the slot
                // TaskListener.onFailure fills with an error message.
                val report = JSONObject()
                report.put("totalSteps", totalSteps)
                report.put("bannedApps", bannedApps)
                callback.invoke(report.toString(), null)
                Unit
            }
            // Handles the response exactly as id 0 does.
            1 -> {
                val callback = first as ListJoinCallback
                val fitnessManager = second as FitnessManager
                val response = obj as DataReadResponse
                val mainActivity = fitnessManager.activity
                // Data points that do not come from a banned app
                val countedPoints = response.buckets
                    .flatMap { it.dataSets }
                    .flatMap { dataSet ->
                        dataSet.dataPoints.filterNot { pt ->
                            mainActivity.bannedApps.any { pt.originalDataSource.streamIdentifier.split(":").contains(it) }
                        }
                    }
                var totalSteps = 0
                for (dp in countedPoints) {
                    totalSteps += dp.getValue(Field.FIELD_STEPS).asInt()
                }
                // Data points that come from a banned app
                val bannedPoints = response.buckets
                    .flatMap { it.dataSets }
                    .flatMap { dataSet ->
                        dataSet.dataPoints.filter { pt ->
                            mainActivity.bannedApps.any { pt.originalDataSource.streamIdentifier.split(":").contains(it) }
                        }
                    }
                val bannedSources = bannedPoints.map { point ->
                    if (point.originalDataSource.streamName == "user_input") "user_input" else point.originalDataSource.appPackageName
                }
                val sourceIds = bannedSources.toSet().toList()
                val bannedApps = JSONArray()
                for (sourceId in sourceIds) {
                    if (sourceId == null) {
                        continue
                    }
                    val app = JSONObject()
                    app.put("id", sourceId)
                    if (sourceId != "user_input") {
                        app.put("name", sourceId)
                    } else {
                        app.put("name", "Google Fit (User Input)")
                    }
                    bannedApps.put(app)
                }
                val report = JSONObject()
                report.put("totalSteps", totalSteps)
                report.put("bannedApps", bannedApps)
                callback.invoke(report.toString(), null)
                Unit
            }
            2 -> {
                val callback = first as ListJoinCallback
                val calendar = second as Calendar
                val response = obj as DataReadResponse
                val monthlySteps = ArrayList<Int>()
                // Steps summed per month; a new entry starts whenever the month changes
                var monthSteps = 0
                // The month starts at 0, the Calendar value for January, and a bucket in a
                // different month closes the running total and starts a new one; for example,
                // buckets Jan 10, Jan 5, Feb 7 give [15, 7].
                var month = 0
                for (bucket in response.buckets) {
                    val dataSets = bucket.dataSets
                    // The shared calendar is overwritten for each bucket, so afterwards it holds
                    // the last bucket's start time.
                    calendar.timeInMillis = bucket.getStartTime(TimeUnit.MILLISECONDS)
                    val bucketMonth = calendar.get(Calendar.MONTH)
                    // Each bucket adds only the step value of the last point in its last data set,
                    // or 0 when there is none.
                    val steps = dataSets.lastOrNull()?.dataPoints?.lastOrNull()?.getValue(Field.FIELD_STEPS)?.asInt() ?: 0
                    if (bucketMonth != month) {
                        monthlySteps.add(monthSteps)
                        monthSteps = steps
                        month = bucketMonth
                        continue
                    }
                    monthSteps += steps
                }
                // The month still open after the loop is appended here, so even an empty response
                // yields one entry, [0].
                monthlySteps.add(monthSteps)
                callback.invoke(monthlySteps, null)
                Unit
            }
            // Uses the same monthly folding as id 2, but for a local read response whose points
            // are read with LocalField.FIELD_STEPS.
            3 -> {
                val callback = first as ListJoinCallback
                val calendar = second as Calendar
                val response = obj as LocalDataReadResponse
                val monthlySteps = ArrayList<Int>()
                // Steps summed per month; a new entry starts whenever the month changes
                var monthSteps = 0
                var month = 0
                for (localBucket in response.buckets) {
                    val dataSets = localBucket.dataSets
                    calendar.timeInMillis = localBucket.getStartTime(TimeUnit.MILLISECONDS)
                    val bucketMonth = calendar.get(Calendar.MONTH)
                    val localDataPoint = dataSets.lastOrNull()?.dataPoints?.lastOrNull()
                    val steps = if (localDataPoint != null) localDataPoint.getValue(LocalField.FIELD_STEPS).asInt() else 0
                    if (bucketMonth != month) {
                        monthlySteps.add(monthSteps)
                        monthSteps = steps
                        month = bucketMonth
                        continue
                    }
                    monthSteps += steps
                }
                monthlySteps.add(monthSteps)
                callback.invoke(monthlySteps, null)
                Unit
            }
            4 -> {
                val fitnessManager = second as FitnessManager
                val callback = first as BooleanCallback
                // The flag is set before the callback runs, so code reached from the callback
                // already sees the permission as granted.
                fitnessManager.permissionGranted = true
                callback.invoke(true, null)
                Unit
            }
            5 -> {
                // Reports success only when every required scope is among the granted ones. An
                // empty required set always passes, and a missing scope yields the
                // PERMISSION_REQUIRED error string.
                val requiredScopes = first as Set<Any?>
                val callback = second as BooleanCallback
                val grantedScopes = obj as Set<Any?>
                if (grantedScopes.containsAll(requiredScopes)) {
                    callback.invoke(true, null)
                } else {
                    callback.invoke(false, "PERMISSION_REQUIRED")
                }
                Unit
            }
            6 -> {
                val handlerHolder = first as HandlerHolder
                val task = second as DelayedTask
                // Drops any still-queued posts of this task from the handler, so those posts never
                // run it.
                handlerHolder.handler.removeCallbacks(task)
                Unit
            }
            else -> {
                val resultStore = first as ResultStore
                val tag = second as String
                val preferences = obj as MutablePreferences
                // The preferences are tagged before they are stored under the same tag; this branch
                // returns null, the others Unit.
                preferences[ResultStore.KEY] = tag
                resultStore.store(preferences, tag)
                null
            }
        }
    }
}
