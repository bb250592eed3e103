// Stand-in for the layout engine's runtime keys, binding info, token scheduler and observer registration.
package runtime

import android.os.Handler
import errors.ErrorCollector
import observers.Subscription

data class LogIdKey(val tag: String)

class BindingInfo(val tag: String, val data: Any?)

class TokenScheduler(val handler: Handler)

/** Detaches its observer from the collector when closed. */
class ObserverRegistration(val kind: Int, val collector: ErrorCollector, val observer: (Any?, Any?) -> Any?) : Subscription {
    override fun close() { collector.observers.remove(observer) }
}
