// Stand-in for DataStore's MutablePreferences with a put(key, String); writes to the real one.
package writer

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.mutablePreferencesOf

class ResponseWriter(val prefs: MutablePreferences = mutablePreferencesOf()) {
    fun put(key: Preferences.Key<String>, value: String) {
        prefs[key] = value
    }
}
