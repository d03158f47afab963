// Stand-in for the holder of the SharedPreferences file name that DataStore's migration producer captures.
package config

class SharedPrefsConfig(val sharedPreferencesName: String)
