/*
 * Holds the context, database name, callback and two open-mode flags, all read-only.
 */
package app.db

import android.content.Context
import dbcallback.DatabaseCallback

class DatabaseConfig(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val allowDowngrade: Boolean,
    val inMemory: Boolean,
)
