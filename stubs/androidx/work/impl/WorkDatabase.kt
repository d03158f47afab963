// Stand-in for WorkManager's Room database (WorkDatabase, generated WorkDatabase_Impl) and its invalidation tracker.
package androidx.work.impl

import java.util.concurrent.CopyOnWriteArrayList

abstract class WorkDatabase(vararg tables: String) {
    private val tableNames = tables.map { it.lowercase() }

    // Each observer gets the ids of the tables that changed.
    val observers = CopyOnWriteArrayList<(Set<Int>) -> Unit>()

    fun tableId(name: String): Int =
        tableNames.indexOf(name.lowercase()).also { require(it >= 0) { "There is no table with name $name" } }

    // Called when the named tables were written.
    fun invalidate(vararg tables: String) {
        val ids = tables.mapTo(HashSet(), ::tableId)
        observers.forEach { it(ids) }
    }
}

class WorkDatabase_Impl : WorkDatabase("Dependency", "WorkSpec", "WorkTag", "SystemIdInfo", "WorkName", "WorkProgress", "Preference")
