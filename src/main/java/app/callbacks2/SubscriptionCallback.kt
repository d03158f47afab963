/*
 * Handles a successful fitness subscription or disconnect by id: ids 0 and 1 log and mark the
 * FitnessManager as subscribed, any other id only logs a warning, and the result object is
 * ignored.
 */
package app.callbacks2

import android.util.Log

class SubscriptionCallback(
    @JvmField val fitnessManager: FitnessManager,
    @JvmField val id: Int
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (id) {
            0 -> {
                Log.i("FitnessManager", "Successfully subscribed to AGGREGATE_STEP_COUNT_DELTA!")
                fitnessManager.subscribed = true
            }
            1 -> {
                Log.i("FitnessManager", "Successfully subscribed to dataSource!")
                fitnessManager.subscribed = true
            }
            else -> {
                Log.w("FitnessManager", "disconnectGoogleFit: onSuccess")
            }
        }
        return Unit
    }
}
