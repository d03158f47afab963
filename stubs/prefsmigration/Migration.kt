// Stand-in for the shouldRunMigration and migrate functions of DataStore's preferences SharedPreferencesMigration.
package prefsmigration

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.*

object MigrationDefaults {
    // Marker compared by identity: migrate every key.
    val allKeys: Set<String> = LinkedHashSet()
}

// Runs the migration when all keys migrate or when a key to migrate is not in the store yet.
class ShouldMigrateCheck(val keys: Set<String>, completion: Any?, kind: Int) : suspend (Preferences) -> Boolean {
    override suspend fun invoke(current: Preferences): Boolean {
        if (keys === MigrationDefaults.allKeys) return true
        val stored = current.asMap().keys.map { it.name }
        return keys.any { it !in stored }
    }
}

// Copies the shared preferences the store does not hold yet, each under a key of its value's type.
class MigrateAction(kind: Int, completion: Any?) : suspend (SharedPreferencesView, Preferences) -> Preferences {
    override suspend fun invoke(prefs: SharedPreferencesView, current: Preferences): Preferences {
        val stored = current.asMap().keys.map { it.name }
        val out = current.toMutablePreferences()
        for ((name, value) in prefs.getAll()) {
            if (name in stored) continue
            when (value) {
                is Boolean -> out[booleanPreferencesKey(name)] = value
                is Float -> out[floatPreferencesKey(name)] = value
                is Int -> out[intPreferencesKey(name)] = value
                is Long -> out[longPreferencesKey(name)] = value
                is String -> out[stringPreferencesKey(name)] = value
                is Set<*> -> out[stringSetPreferencesKey(name)] = value.map { it as String }.toSet()
            }
        }
        return out.toPreferences()
    }
}
