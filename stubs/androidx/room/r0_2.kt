// Stand-in for a SQLite query helper (obfuscated name): binds arguments by their type.
package androidx.room

object r0_2 {
    @JvmStatic
    fun p(statement: c0_2, args: Array<Any?>?) {
        args?.forEachIndexed { i, arg ->
            val index = i + 1
            when (arg) {
                null -> statement.bindNull(index)
                is ByteArray -> statement.bindBlob(index, arg)
                is Float, is Double -> statement.bindDouble(index, (arg as Number).toDouble())
                is Long, is Int, is Short, is Byte -> statement.bindLong(index, (arg as Number).toLong())
                is Boolean -> statement.bindLong(index, if (arg) 1 else 0)
                is String -> statement.bindString(index, arg)
                else -> throw IllegalArgumentException("Cannot bind $arg at index $index")
            }
        }
    }
}
