/*
 * Routes an uncaught exception by kind: kind 0 forwards it to a wrapped handler, and other kinds
 * pass it with a Context to the component registry.
 */
package app.callbacks2

import android.content.Context
import bootstrap.Bootstrap
import com.chartboost.sdk.impl.d5_2
import app.factory.ComponentRegistry

class CrashHandler(
    private val target: Any?,
    private val kind: Int,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread?, exception: Throwable?) {
        when (kind) {
            0 -> d5_2.a(target as Thread.UncaughtExceptionHandler, thread, exception)
            else -> {
                val context = target as Context
                // Only read; the value itself is not used.
                Bootstrap.state
                // Any failure here, including a null thread or exception hitting !!, is caught and
                // dropped.
                runCatching { ComponentRegistry.stp_t(context, thread!!, exception!!) }
                    .onFailure { it.toString() }
            }
        }
    }
}
