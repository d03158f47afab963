// Stand-in for androidx.concurrent's CallbackToFutureAdapter: a ListenableFuture that a resolver completes.
package futures

import com.applovin.impl.e9_2
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

object FutureAdapter {
    fun getFuture(resolver: e9_2): ListenableFuture<Any?> = Completer().also { it.tag = resolver.attachCompleter(it) }

    class Completer : CompletableFuture<Any?>(), ListenableFuture<Any?> {
        var tag: Any? = null

        override fun addListener(listener: Runnable, executor: Executor) {
            whenComplete { _, _ -> executor.execute(listener) }
        }
    }
}
