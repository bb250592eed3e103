// Stand-in for an ad SDK's main-thread startup handler.
package startup

import android.os.Handler
import android.os.Looper

object StartupHandler {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
