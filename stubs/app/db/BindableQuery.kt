// Stand-in for a SQLite support query: SQL text plus argument binding.
package app.db

import androidx.room.c0_2

interface BindableQuery {
    val sqlText: String
    fun bindTo(statement: c0_2)
}
