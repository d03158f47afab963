// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper: an SQLiteOpenHelper run by the configured callback.
package framework

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import database.DatabaseConfig
import database.DatabaseHelper
import java.io.File

/**
 * Ignores allowDataLossOnRecovery, which lets androidx recreate a database that fails to open.
 */
class RoomOpenHelper(
    context: Context,
    name: String,
    val callback: DatabaseConfig.Callback,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean
) : SQLiteOpenHelper(
    context,
    if (useNoBackupDirectory) File(context.noBackupFilesDir, name).absolutePath else name,
    null,
    callback.version
), DatabaseHelper {
    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(db, oldVersion, newVersion)
}
