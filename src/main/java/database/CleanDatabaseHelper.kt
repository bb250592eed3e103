/*
 * Builds the app's two tables the first time the database file is created; the helper's caller
 * supplies the file name and version.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's database: a key/value table of settings and the recycle-bin table, one row per file
 * moved into the bin (display name, size in bytes, original path).
 */
class CleanDatabaseHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        // The key is the primary key, so each setting name appears at most once.
        db.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value TEXT)")
        // With AUTOINCREMENT, SQLite never reuses an id, even after bin rows are deleted.
        db.execSQL(
            "CREATE TABLE recycle_bin (id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, " +
                "size INTEGER, original_path TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
