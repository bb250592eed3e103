/*
 * Runs a stored action through one of several helpers chosen by id; ids 2, 3, 6 and any id outside
 * 0 to 6 run it directly on the calling thread.
 */
package app.callbacks2

import com.chartboost.sdk.impl.cc_2
import com.inmobi.media.P
import startup.StartupHandler
import threading.ThreadHandler

class TaskRunnable(
    private val id: Int,
    private val action: () -> Unit,
) : Runnable {
    override fun run() {
        when (id) {
            0 -> cc_2.c(action)
            1 -> cc_2.b(action)
            // The handler is only read; the action runs directly.
            2 -> { StartupHandler.handler; action() }
            3 -> { StartupHandler.handler; action() }
            4 -> P.b(action)
            5 -> P.a(action)
            6 -> action()
            else -> { ThreadHandler.handler; action() }
        }
    }
}
