// Stand-in for the shrunk resolver of WorkManager's executeAsync (runs a block on an executor into a future).
package com.applovin.impl

import futures.FutureAdapter
import java.util.concurrent.Executor

class e9_2(val executor: Executor, val tag: String, val block: () -> Any?, val kind: Int) {
    fun attachCompleter(completer: FutureAdapter.Completer): Any {
        executor.execute {
            if (!completer.isCancelled) {
                try {
                    completer.complete(block())
                } catch (t: Throwable) {
                    completer.completeExceptionally(t)
                }
            }
        }
        return tag
    }
}
