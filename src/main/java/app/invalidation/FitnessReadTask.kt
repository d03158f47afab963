package app.invalidation

import androidx.work.impl.WorkDatabase_Impl
import channels.SignalChannel
import com.google.android.gms.internal.ads.a6_2
import flow.ValueCollector
import kotlinx.coroutines.CoroutineScope
import model.TableTracker

/**
 * The body of a Room query flow: emits the query's result at once and again after every change
 * of one of [tables], until the collecting coroutine is cancelled.
 */
class FitnessReadTask(
    val database: WorkDatabase_Impl,
    val collector: ValueCollector,
    val tables: Array<String>,
    val query: a6_2,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val signal = SignalChannel()
        val observer = TableObserver(TableTracker(signal), IntArray(tables.size) { database.tableId(tables[it]) }, tables)
        val listener: (Set<Int>) -> Unit = observer::checkInvalidated
        database.observers += listener
        signal.offer(Unit)
        try {
            for (change in signal.channel) collector.emit(query.call())
        } finally {
            database.observers -= listener
        }
    }
}
