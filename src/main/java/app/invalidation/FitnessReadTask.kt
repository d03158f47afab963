package app.invalidation

import androidx.work.impl.WorkDatabase_Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import model.TableTracker
import java.util.concurrent.Callable

/**
 * The body of a Room query flow: emits the query's result at once and again after every change
 * of one of [tables], until the collecting coroutine is cancelled.
 */
class FitnessReadTask(
    val database: WorkDatabase_Impl,
    val collector: FlowCollector<Any?>,
    val tables: Array<String>,
    val query: Callable<Any?>,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val signal = Channel<Unit>(Channel.CONFLATED)
        val observer = TableObserver(TableTracker(signal), IntArray(tables.size) { database.tableId(tables[it]) }, tables)
        val listener: (Set<Int>) -> Unit = observer::checkInvalidated
        database.observers += listener
        signal.trySend(Unit)
        try {
            for (change in signal) collector.emit(query.call())
        } finally {
            database.observers -= listener
        }
    }
}
