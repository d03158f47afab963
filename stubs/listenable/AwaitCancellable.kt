// Stand-in for WorkManager's ListenableFuture await that stops the worker when the wait is cancelled.
package listenable

import com.google.common.util.concurrent.ListenableFuture
import suspending.awaitFuture
import work.Worker
import java.util.concurrent.CancellationException

suspend fun <T> awaitCancellable(future: ListenableFuture<T>, worker: Worker): T =
    try {
        awaitFuture(future)
    } catch (e: CancellationException) {
        worker.isStopped = true
        throw e
    }
