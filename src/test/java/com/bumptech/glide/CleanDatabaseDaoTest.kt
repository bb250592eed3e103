/*
 * Checks the settings and record calls of f_2.dbDao against the database the application opens at
 * start. A setting reads null until it is put, and after that the latest put wins. A record is
 * keyed by name plus size, so deleting one leaves a record with the same name and a different
 * size.
 */
package com.bumptech.glide

import app.media.model.DBFileInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CleanDatabaseDaoTest {
    // MyApplication opens clean.db and sets the store on start.
    private val dao get() = f_2.dbDao

    @Test
    fun settingsRoundTripAndReplace() {
        assertNull(dao.getSetting("rate_dialog"))
        dao.putSetting("rate_dialog", "1")
        assertEquals("1", f_2.dbDao.getSetting("rate_dialog"))
        dao.putSetting("rate_dialog", "0")
        assertEquals("0", dao.getSetting("rate_dialog"))
    }

    @Test
    fun binRecordFoundByNameAndSizeThenDeleted() {
        dao.insertRecord(DBFileInfo("a.jpg", 2048L, "/storage/emulated/0/DCIM/a.jpg"))
        dao.insertRecord(DBFileInfo("a.jpg", 10L, "/sdcard/Other/a.jpg"))
        // Both records are named a.jpg, so only the size, 2048, selects the DCIM one.
        assertEquals("/storage/emulated/0/DCIM/a.jpg", dao.getRecord("a.jpg", 2048L).filePath)
        dao.deleteRecord("a.jpg", 2048L)
        // Once no row matches, getRecord may throw or return null, and runCatching makes both
        // outcomes count as missing.
        assertNull(runCatching { dao.getRecord("a.jpg", 2048L) }.getOrNull())
        assertEquals("/sdcard/Other/a.jpg", dao.getRecord("a.jpg", 10L).filePath)
    }
}
