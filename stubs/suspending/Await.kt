// Stand-in for kotlinx-coroutines-guava's ListenableFuture.await().
package suspending

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Unlike the library, this has no fast path for an already-done future; its listener simply runs
 * at once.
 */
suspend fun <T> awaitFuture(future: ListenableFuture<T>): T = suspendCancellableCoroutine { cont ->
    future.addListener({
        try {
            cont.resume(future.get())
        } catch (e: ExecutionException) {
            cont.resumeWithException(e.cause ?: e)
        } catch (e: CancellationException) {
            cont.cancel(e)
        }
    }, Runnable::run)
    cont.invokeOnCancellation { future.cancel(false) }
}
