// Stand-in for androidx.work's Logger and ListenableWorker.
package work

import android.util.Log
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID

object Logger {
    fun get() = this

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}

abstract class Worker {
    /**
     * Random here, not taken from WorkerParameters as in ListenableWorker.
     */
    val id: UUID = UUID.randomUUID()
    var isStopped = false

    abstract fun getForegroundInfoAsync(): ListenableFuture<*>
}
