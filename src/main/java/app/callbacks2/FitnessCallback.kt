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
 * Behavior is picked by id, and first/second are cast to the types each id expects, so a mismatch
 * fails with ClassCastException only when invoked.
 */
class FitnessCallback(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    /**
     * Id 4 takes the callback first and the manager second, the reverse of the argument order
     * here.
     */
    constructor(fitnessManager: FitnessManager, callback: BooleanCallback) : this(4, callback, fitnessManager)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (id) {
            0 -> {
                val listJoinCallback = first as ListJoinCallback
                val fitnessManager = second as FitnessManager
                val t = obj as DataReadResponse
                val mainActivity = fitnessManager.activity
                // Data points that do not come from a banned app
                val arrayList2 = t.buckets
                    .flatMap { it.dataSets }
                    .flatMap { dataSet ->
                        dataSet.dataPoints.filterNot { pt ->
                            mainActivity.bannedApps.any { pt.originalDataSource.streamIdentifier.split(":").contains(it) }
                        }
                    }
                // Only points from apps not banned count toward the total.
                var i = 0
                for (dp in arrayList2) {
                    i += dp.getValue(Field.FIELD_STEPS).asInt()
                }
                // Data points that come from a banned app
                val arrayList5 = t.buckets
                    .flatMap { it.dataSets }
                    .flatMap { dataSet ->
                        dataSet.dataPoints.filter { pt ->
                            mainActivity.bannedApps.any { pt.originalDataSource.streamIdentifier.split(":").contains(it) }
                        }
                    }
                // Points entered by hand are grouped under "user_input"; others use the source
                // app's value, which may be null.
                val arrayList7 = arrayList5.map { point ->
                    if (point.originalDataSource.streamName == "user_input") "user_input" else point.originalDataSource.appPackageName
                }
                // toSet keeps first-seen order, so each app appears once, in order of first
                // appearance.
                val listD0 = arrayList7.toSet().toList()
                val jSONArray = JSONArray()
                for (str in listD0) {
                    // Points whose app is unknown add nothing to the list.
                    if (str == null) {
                        continue
                    }
                    val jSONObject = JSONObject()
                    jSONObject.put("id", str)
                    if (str != "user_input") {
                        jSONObject.put("name", str)
                    } else {
                        jSONObject.put("name", "Google Fit (User Input)")
                    }
                    jSONArray.put(jSONObject)
                }
                val jSONObject2 = JSONObject()
                jSONObject2.put("totalSteps", i)
                jSONObject2.put("bannedApps", jSONArray)
                listJoinCallback.invoke(jSONObject2.toString(), null)
                Unit
            }
            // Same report as id 0.
            1 -> {
                val callback = first as ListJoinCallback
                val fitnessManager2 = second as FitnessManager
                val dataReadResponse = obj as DataReadResponse
                val mainActivity2 = fitnessManager2.activity
                // Data points that do not come from a banned app
                val arrayList9 = dataReadResponse.buckets
                    .flatMap { it.dataSets }
                    .flatMap { dataSet ->
                        dataSet.dataPoints.filterNot { pt ->
                            mainActivity2.bannedApps.any { pt.originalDataSource.streamIdentifier.split(":").contains(it) }
                        }
                    }
                var i2 = 0
                for (dp2 in arrayList9) {
                    i2 += dp2.getValue(Field.FIELD_STEPS).asInt()
                }
                // Data points that come from a banned app
                val arrayList12 = dataReadResponse.buckets
                    .flatMap { it.dataSets }
                    .flatMap { dataSet ->
                        dataSet.dataPoints.filter { pt ->
                            mainActivity2.bannedApps.any { pt.originalDataSource.streamIdentifier.split(":").contains(it) }
                        }
                    }
                val arrayList14 = arrayList12.map { point ->
                    if (point.originalDataSource.streamName == "user_input") "user_input" else point.originalDataSource.appPackageName
                }
                val listD02 = arrayList14.toSet().toList()
                val jSONArray2 = JSONArray()
                for (str2 in listD02) {
                    if (str2 == null) {
                        continue
                    }
                    val jSONObject3 = JSONObject()
                    jSONObject3.put("id", str2)
                    if (str2 != "user_input") {
                        jSONObject3.put("name", str2)
                    } else {
                        jSONObject3.put("name", "Google Fit (User Input)")
                    }
                    jSONArray2.put(jSONObject3)
                }
                val jSONObject4 = JSONObject()
                jSONObject4.put("totalSteps", i2)
                jSONObject4.put("bannedApps", jSONArray2)
                callback.invoke(jSONObject4.toString(), null)
                Unit
            }
            2 -> {
                val k2 = first as ListJoinCallback
                val calendar = second as Calendar
                val dataReadResponse2 = obj as DataReadResponse
                // Buckets are assumed to arrive in time order; only the month number is compared,
                // not the year.
                val numArr = ArrayList<Int>()
                // Steps summed per month; a new entry starts whenever the month changes
                var i3 = 0
                // The month starts at 0 (January), so a first bucket in any other month first adds
                // a 0 entry: a March bucket of 4 gives [0, 4], while January buckets of 5 and 7
                // then February 3 give [12, 3].
                var i4 = 0
                for (bucket in dataReadResponse2.buckets) {
                    val dataSets = bucket.dataSets
                    // The shared Calendar is overwritten on each bucket.
                    calendar.timeInMillis = bucket.getStartTime(TimeUnit.MILLISECONDS)
                    val i5 = calendar.get(Calendar.MONTH)
                    // Only the last point of the bucket's last data set is read; a bucket with no
                    // points adds 0.
                    val steps = dataSets.lastOrNull()?.dataPoints?.lastOrNull()?.getValue(Field.FIELD_STEPS)?.asInt() ?: 0
                    if (i5 != i4) {
                        numArr.add(i3)
                        i3 = steps
                        i4 = i5
                        continue
                    }
                    i3 += steps
                }
                // Flushes the last month; with no buckets the result is [0].
                numArr.add(i3)
                k2.invoke(numArr, null)
                Unit
            }
            // Same monthly grouping as id 2, for local data.
            3 -> {
                val k3 = first as ListJoinCallback
                val calendar2 = second as Calendar
                val localDataReadResponse = obj as LocalDataReadResponse
                val numArr2 = ArrayList<Int>()
                // Steps summed per month; a new entry starts whenever the month changes
                var i6 = 0
                var i7 = 0
                for (localBucket in localDataReadResponse.buckets) {
                    val dataSets = localBucket.dataSets
                    calendar2.timeInMillis = localBucket.getStartTime(TimeUnit.MILLISECONDS)
                    val i9 = calendar2.get(Calendar.MONTH)
                    val localDataPoint = dataSets.lastOrNull()?.dataPoints?.lastOrNull()
                    val steps = if (localDataPoint != null) localDataPoint.getValue(LocalField.FIELD_STEPS).asInt() else 0
                    if (i9 != i7) {
                        numArr2.add(i6)
                        i6 = steps
                        i7 = i9
                        continue
                    }
                    i6 += steps
                }
                numArr2.add(i6)
                k3.invoke(numArr2, null)
                Unit
            }
            4 -> {
                val fitnessManager = second as FitnessManager
                val callback2 = first as BooleanCallback
                // The flag is set before the callback runs, so the callback sees permission as
                // granted.
                fitnessManager.permissionGranted = true
                callback2.invoke(true, null)
                Unit
            }
            5 -> {
                val requiredScopes = first as Set<Any?>
                val callback3 = second as BooleanCallback
                val t2 = obj as Set<Any?>
                // Extra granted scopes are fine; an empty required set always passes.
                if (t2.containsAll(requiredScopes)) {
                    callback3.invoke(true, null)
                } else {
                    callback3.invoke(false, "PERMISSION_REQUIRED")
                }
                Unit
            }
            6 -> {
                val handlerHolder = first as HandlerHolder
                val task = second as DelayedTask
                // Only cancels the pending task; nothing is run.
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
