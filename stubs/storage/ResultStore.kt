// Stand-in for a DataStore-backed daily stamp store (Firebase heart-beat storage's role).
package storage

import androidx.datastore.preferences.core.longPreferencesKey
import java.time.Instant
import java.time.ZoneOffset

class ResultStore {
    // The UTC day of the moment, e.g. "2024-05-01".
    fun stampFor(nowMs: Long): String = Instant.ofEpochMilli(nowMs).atOffset(ZoneOffset.UTC).toLocalDate().toString()

    companion object {
        val liveness = longPreferencesKey("liveness")
    }
}
