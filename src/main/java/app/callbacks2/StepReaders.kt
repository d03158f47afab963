package app.callbacks2

import app.callbacks.LambdaDispatcher
import app.invalidation.readDailySteps
import app.invalidation.readSteps
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessLocal
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.LocalDataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.LocalDataReadRequest
import com.google.android.gms.tasks.Task
import java.time.Instant
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The step reads that JsCallback kinds 0 to 8 start once permission is granted. Raw data is today's
 * total per source, weekly one value per day of the last 7 days, monthly the sums per month since
 * January; each answers through the handler the first commit has for its result shape.
 */
object StepReaders {
    fun read(kind: Int, manager: FitnessManager, callback: ListJoinCallback) {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val today = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_YEAR, -6)
        val weekStart = calendar.timeInMillis
        calendar.timeInMillis = today
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        val yearStart = calendar.timeInMillis
        val end = Instant.ofEpochMilli(now)
        val task = when (kind) {
            0 -> return health(manager) {
                readDailySteps(Instant.ofEpochMilli(yearStart), end) { days, error ->
                    callback.invoke((days as List<*>?)?.let { monthlySums(it, yearStart) }, error)
                }
            }
            1 -> return health(manager) { readSteps(Instant.ofEpochMilli(today), end, callback) }
            4 -> return health(manager) { readDailySteps(Instant.ofEpochMilli(weekStart), end, callback) }
            2 -> local(manager, today, now).addOnSuccessListener(TaskListener(LambdaDispatcher(callback, 9), 2))
            8 -> local(manager, weekStart, now).addOnSuccessListener(TaskListener(LambdaDispatcher(callback, 10), 4))
            5 -> local(manager, yearStart, now).addOnSuccessListener(TaskListener(FitnessCallback(3, callback, Calendar.getInstance()), 12))
            6 -> fit(manager, today, now, aggregate = false).addOnSuccessListener(TaskListener(LambdaDispatcher(callback, 11), 6))
            3 -> fit(manager, weekStart, now).addOnSuccessListener(TaskListener(LambdaDispatcher(callback, 12), 8))
            else -> fit(manager, yearStart, now).addOnSuccessListener(TaskListener(FitnessCallback(2, callback, Calendar.getInstance()), 14))
        }
        task.addOnFailureListener(TaskListener(callback, 1))
    }

    /** Reads the local recording in day buckets, aggregated (one point with the day's sum). */
    private fun local(manager: FitnessManager, start: Long, end: Long): Task<*> {
        val builder = LocalDataReadRequest.Builder()
        builder.aggregate(LocalDataType.TYPE_STEP_COUNT_DELTA)
        builder.bucketByTime(1, TimeUnit.DAYS)
        builder.setTimeRange(start, end, TimeUnit.MILLISECONDS)
        return FitnessLocal.getLocalRecordingClient(manager.activity).readData(builder.build())
    }

    /**
     * Reads the Fit history of the account that holds the step permission, in day buckets: aggregated
     * (one point with the day's sum) unless the points are wanted per source.
     */
    private fun fit(manager: FitnessManager, start: Long, end: Long, aggregate: Boolean = true): Task<*> {
        val builder = DataReadRequest.Builder()
        if (aggregate) builder.aggregate(DataType.TYPE_STEP_COUNT_DELTA) else builder.read(DataType.TYPE_STEP_COUNT_DELTA)
        builder.bucketByTime(1, TimeUnit.DAYS)
        builder.setTimeRange(start, end, TimeUnit.MILLISECONDS)
        val activity = manager.activity
        return Fitness.getHistoryClient(activity, GoogleSignIn.getAccountForExtension(activity, manager.fitnessOptions)).readData(builder.build())
    }

    /** Sums day values, the first for the day of [start], per calendar month. */
    private fun monthlySums(days: List<*>, start: Long): List<Int> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = start
        val sums = sortedMapOf<Int, Int>()
        for (steps in days) {
            sums.merge(calendar.get(Calendar.MONTH), steps as Int, Int::plus)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return sums.values.toList()
    }

    private fun health(manager: FitnessManager, read: suspend FitnessManager.() -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { manager.read() }
    }
}
