/*
 * One Robolectric test sets up StorageProvider and sends requests through its call method, which
 * writes into a private SharedPreferences file named by PREFS_NAME. A call with no extras, or with
 * extras that lack the key, gets back Bundle.EMPTY itself. A call that carries a key stores false
 * under it and returns an empty bundle. An unknown op name stores nothing.
 */
package com.zaltano.coordinator.storage

import android.content.Context
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageProviderTest {
    // Op names and keys come from hidden strings that are handed back undecoded, so they are all
    // the same string and every call takes the first branch (put boolean).
    @Test
    fun callPutsIntoPrivatePrefs() {
        val p = Robolectric.setupContentProvider(StorageProvider::class.java)
        // Null extras and extras without the key both return the shared empty bundle itself, not a
        // new one.
        assertSame(Bundle.EMPTY, p.call(StorageProvider.OP_PUT_BOOLEAN, null, null))
        assertSame(Bundle.EMPTY, p.call(StorageProvider.OP_PUT_BOOLEAN, null, Bundle()))
        val extras = Bundle().apply { putString(StorageProvider.KEY_EXTRA_KEY, "k") }
        assertTrue(p.call(StorageProvider.OP_PUT_BOOLEAN, null, extras).isEmpty)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(StorageProvider.PREFS_NAME, Context.MODE_PRIVATE)
        // Reading with a default of true shows that false was actually written, not just absent.
        assertEquals(false, prefs.getBoolean("k", true))
        // An op name other than the constant still returns an empty bundle but writes nothing
        // under its key.
        assertTrue(p.call("other", null, Bundle().apply { putString(StorageProvider.KEY_EXTRA_KEY, "j") }).isEmpty)
        assertFalse(prefs.contains("j"))
    }
}
