/*
 * Reads and writes two SQLite tables through the helper's readable and writable database. Settings
 * hold one string per key. The recycle bin keeps each binned file's original path, found later by
 * display name and size together. Every query closes its cursor through use, even when reading or
 * building the result throws.
 */
package com.bumptech.glide

import app.media.model.CacheRecord
import app.media.model.DBFileInfo
import database.CleanDatabaseHelper

/** Access to [CleanDatabaseHelper]'s tables: settings by key and the recycle-bin records. */
class CleanDatabaseDao(private val helper: CleanDatabaseHelper) {

    /** The value stored under [key], or null when there is none. */
    fun getSetting(key: String): String? =
        helper.readableDatabase.rawQuery("SELECT value FROM settings WHERE key = ?", arrayOf(key))
            .use { if (it.moveToFirst()) it.getString(0) else null }

    /** Stores [value] under [key], replacing an earlier value. */
    fun putSetting(key: String, value: String) {
        helper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO settings (key, value) VALUES (?, ?)", arrayOf(key, value)
        )
    }

    /** Records a file moved into the recycle bin. */
    fun insertRecord(info: DBFileInfo) {
        // No check here stops two rows from sharing a name and size. getRecord then returns
        // whichever row the query yields first, and deleteRecord removes all such rows at once.
        helper.writableDatabase.execSQL(
            "INSERT INTO recycle_bin (display_name, size, original_path) VALUES (?, ?, ?)",
            arrayOf(info.displayName, info.sizeBytes, info.originalPath)
        )
    }

    /** The record of a binned file by name and size; throws NoSuchElementException when absent. */
    fun getRecord(displayName: String, size: Long): CacheRecord =
        helper.readableDatabase.rawQuery(
            "SELECT original_path FROM recycle_bin WHERE display_name = ? AND size = ?",
            arrayOf(displayName, size.toString())
        ).use {
            // An empty cursor throws rather than returning null, so callers handle
            // NoSuchElementException for files with no record.
            if (it.moveToFirst()) CacheRecord(it.getString(0)) else throw NoSuchElementException(displayName)
        }

    fun deleteRecord(displayName: String, size: Long) {
        helper.writableDatabase.delete(
            "recycle_bin", "display_name = ? AND size = ?", arrayOf(displayName, size.toString())
        )
    }
}
