// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper with its Configuration, Callback and Factory.
package database

import android.database.sqlite.SQLiteDatabase

class DatabaseConfig(val name: String?, val callback: Callback) {
    abstract class Callback(val version: Int) {
        abstract fun onCreate(db: SQLiteDatabase)
        abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
    }
}

interface DatabaseFactory {
    fun create(databaseConfig: DatabaseConfig): DatabaseHelper
}

interface DatabaseHelper
