// Stand-in for a DataStore-backed store of tagged preferences, and datatransport's Dagger store factory.
package store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import writer.ResponseWriter

class ResultStore {
    // What has been stored, by tag.
    val stored = LinkedHashMap<String, Preferences>()

    fun store(writer: ResponseWriter, tag: String) {
        stored[tag] = writer.prefs.toPreferences()
    }

    companion object {
        val KEY = stringPreferencesKey("tag")
    }
}

class StoreFactory(val source: Any, val kind: Int)
