/*
 * Wraps fixed SQL text and optional arguments, binding the arguments to a statement through
 * r0_2.p.
 */
package app.db

import androidx.room.c0_2
import androidx.room.r0_2

class SimpleQuery(
    private val sql: String,
    private val bindArgs: Array<Any?>? = null,
) : BindableQuery {
    override val sqlText: String get() = sql

    override fun bindTo(statement: c0_2) {
        r0_2.p(statement, bindArgs)
    }
}
