// Stand-in for the default keysToMigrate of DataStore's SharedPreferencesMigration (its MIGRATE_ALL_KEYS).
package datastore;

import androidx.datastore.migrations.SharedPreferencesMigration_androidKt;
import java.util.Set;

public final class DataStoreDefaults {
    private DataStoreDefaults() {}

    // Java reaches the library's own marker set, which Kotlin sees as internal.
    public static final Set<String> keysToMigrate = SharedPreferencesMigration_androidKt.getMIGRATE_ALL_KEYS();
}
