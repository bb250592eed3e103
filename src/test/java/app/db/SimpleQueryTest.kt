/*
 * Checks that SimpleQuery keeps its SQL text and that bindTo binds each argument with 1-based
 * indexes, choosing the bind call by the argument's runtime type. A recording c0_2 turns every
 * bind into an "index:kind value" string, so order and types can be compared as one list.
 */
package app.db

import androidx.room.c0_2
import org.junit.Assert.assertEquals
import org.junit.Test

class SimpleQueryTest {
    /**
     * Bind calls in the order they arrive; each test gets a fresh instance, so the list starts
     * empty.
     */
    private val bound = ArrayList<String>()
    private val statement = object : c0_2 {
        override fun bindNull(index: Int) { bound.add("$index:null") }
        override fun bindLong(index: Int, value: Long) { bound.add("$index:long $value") }
        override fun bindDouble(index: Int, value: Double) { bound.add("$index:double $value") }
        override fun bindString(index: Int, value: String) { bound.add("$index:string $value") }
        // Only the blob length is recorded, which is enough to tell arrays apart.
        override fun bindBlob(index: Int, value: ByteArray) { bound.add("$index:blob ${value.size}") }
    }

    @Test
    fun bindsEachArgumentByTypeFromIndexOne() {
        // The six arguments cover every branch: String, Int, Float, null, ByteArray and Boolean.
        val query = SimpleQuery("SELECT * FROM t WHERE a = ?", arrayOf("x", 7, 2.5f, null, byteArrayOf(1, 2), true))
        query.bindTo(statement)
        assertEquals("SELECT * FROM t WHERE a = ?", query.sqlText)
        // Worked mapping: Int 7 goes to bindLong, Float 2.5f is widened to bindDouble 2.5, null to
        // bindNull, a 2-byte array to bindBlob, and true to bindLong 1.
        assertEquals(listOf("1:string x", "2:long 7", "3:double 2.5", "4:null", "5:blob 2", "6:long 1"), bound)
    }

    @Test
    fun bindsNothingWithoutArguments() {
        // Without an argument array no bind call is made.
        SimpleQuery("SELECT 1").bindTo(statement)
        assertEquals(emptyList<String>(), bound)
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsAnArgumentOfAnotherType() {
        // A plain Any matches no supported type and fails with IllegalArgumentException.
        SimpleQuery("SELECT ?", arrayOf(Any())).bindTo(statement)
    }
}
