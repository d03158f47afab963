// Stand-in for DataStore's Preferences.Key and MutablePreferences; they are the real classes.
package preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

typealias PreferenceKey<T> = Preferences.Key<T>
typealias ResponseWriter = MutablePreferences
