// Stand-in for WorkManager's WorkForegroundUpdater, its setForegroundAsync block and log tag.
package workutils

import android.content.Context
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

object ForegroundLog {
    const val TAG = "WM-WorkForegroundRunnable"
}

class ForegroundUpdater(serialExecutor: Executor) {
    val taskExecutor = TaskExecutor(serialExecutor)

    // The foreground info (notification) shown for each work id.
    val foreground = ConcurrentHashMap<UUID, Any>()

    class TaskExecutor(val serialExecutor: Executor)
}

class ForegroundUpdateTask(val updater: ForegroundUpdater, val id: UUID, val info: Any, context: Context) : () -> Any? {
    override fun invoke(): Any? {
        updater.foreground[id] = info
        return null
    }
}
