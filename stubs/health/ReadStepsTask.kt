// Stand-in for the decompiled coroutine body that reads Health Connect steps: runs SuspendTask.kt's readSteps.
package health

import app.callbacks2.FitnessManager
import app.callbacks2.ListJoinCallback
import app.invalidation.readSteps
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** completion is the decompiled continuation argument (always null). */
class ReadStepsTask(
    private val owner: FitnessManager, private val start: Instant, private val end: Instant,
    private val callback: ListJoinCallback, completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.readSteps(start, end, callback)
}
