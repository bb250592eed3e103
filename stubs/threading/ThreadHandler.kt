// Stand-in for an ad SDK's background-thread handler.
package threading

import android.os.Handler
import android.os.HandlerThread

object ThreadHandler {
    val handler: Handler by lazy { Handler(HandlerThread("sdk-worker").apply { start() }.looper) }
}
