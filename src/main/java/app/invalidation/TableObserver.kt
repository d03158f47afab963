/*
 * Turns a set of invalidated table ids into a wake-up signal: when any watched table's id is in
 * the set, one Unit is offered to the tracker's channel. The id and name arrays are parallel, so
 * index i of each describes the same table.
 */
package app.invalidation

import kotlinx.coroutines.channels.SendChannel

import model.TableTracker

class TableObserver(
    val tracker: TableTracker,
    val tableIds: IntArray,
    val tableNames: Array<String>,
) {
    init {
        // The arrays must match in length, because names are looked up by the index of the
        // matching id.
        check(tableIds.size == tableNames.size)
    }

    val tableNameSet: Set<String> = if (tableNames.isEmpty()) emptySet() else setOf(tableNames[0])

    fun checkInvalidated(invalidatedTablesIds: Set<Int>) {
        val invalidatedTables: Set<String> = when (tableIds.size) {
            0 -> emptySet()
            // With ids [3] and invalidated {3, 9}, the result is the first table's name set.
            1 -> if (invalidatedTablesIds.contains(tableIds[0])) tableNameSet else emptySet()
            else -> {
                buildSet {
                    tableIds.forEachIndexed { index, tableId ->
                        if (tableId in invalidatedTablesIds) {
                            add(tableNames[index])
                        }
                    }
                }
            }
        }
        invalidatedTables.takeIf(Collection<*>::isNotEmpty)?.let {
            // trySend does not suspend, and its result is ignored.
            @Suppress("UNCHECKED_CAST")
            (tracker.channel as SendChannel<Unit>).trySend(Unit)
        }
    }
}
