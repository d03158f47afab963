// Stand-in for DataStore's SharedPreferencesMigration; it is the real class.
package datastore

import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

typealias PrefsMigration = SharedPreferencesMigration<Preferences>
