// Stand-in for a bindable SQLite program (obfuscated name); arguments are 1-based.
package androidx.room

interface c0_2 {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
}
