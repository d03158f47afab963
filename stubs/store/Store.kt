// Stand-in for a DataStore-backed store of tagged preferences, and datatransport's Dagger store factory.
package store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class ResultStore {
    // What has been stored, by tag.
    val stored = LinkedHashMap<String, Preferences>()

    fun store(preferences: MutablePreferences, tag: String) {
        stored[tag] = preferences.toPreferences()
    }

    companion object {
        val KEY = stringPreferencesKey("tag")
    }
}

class StoreFactory(val source: Any, val kind: Int)
