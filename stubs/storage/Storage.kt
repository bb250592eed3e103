// Stand-in for the layout engine's SQLite storage (database handle, cursor row, column lookup).
package storage

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class SqlDatabaseHandle(val db: SQLiteDatabase)

class CursorRow(val cursor: Cursor) {
    val isClosed: Boolean get() = cursor.isClosed
}

/** Caches column indexes by name for one cursor. */
class ColumnMap {
    private val indexes = HashMap<String, Int>()

    companion object {
        fun indexOf(map: ColumnMap, cursor: Cursor, column: String): Int =
            map.indexes.getOrPut(column) { cursor.getColumnIndexOrThrow(column) }
    }
}
