/*
 * Handles a failed step-data subscription from FitnessManager.signInAndSubscribe. It logs which
 * one failed, kind 0 for the aggregate step type and any other kind for dataSource. It then reruns
 * signInAndSubscribe, which requests both subscriptions again, not just the one that failed.
 */
package app.callbacks2

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class SubscriptionFailureListener(
    private val manager: FitnessManager,
    private val kind: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (this.kind) {
            0 -> {
                Log.w("FitnessManager", "There was a problem subscribing to AGGREGATE_STEP_COUNT_DELTA.", e)
                this.manager.signInAndSubscribe()
            }
            else -> {
                Log.w("FitnessManager", "There was a problem subscribing to dataSource.", e)
                this.manager.signInAndSubscribe()
            }
        }
    }
}
