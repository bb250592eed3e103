// Stand-in for the Play Core service connector: the pending requests, a connection count and the thread the requests run on.
package tasks

import android.os.Handler
import android.os.HandlerThread
import app.logging.PlayLogger
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.atomic.AtomicInteger

class TaskRegistry(@JvmField val logger: PlayLogger) {
    @JvmField val lock = Any()
    @JvmField val pending: MutableSet<TaskCompletionSource<*>> = HashSet()
    @JvmField val connectionCount = AtomicInteger()
    private val threadHandler by lazy { Handler(HandlerThread(logger.tag).apply { start() }.looper) }

    fun getHandler(): Handler = threadHandler
}
