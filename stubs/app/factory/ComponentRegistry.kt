// Stand-in for a packer's native component registry (no native library exists here).
package app.factory

import android.content.Context

object ComponentRegistry {
    /** Registers the four component class names; the native side is absent, so this fails. */
    @JvmStatic external fun factory(provider: String, activity: String, service: String, receiver: String)

    @JvmStatic external fun stp_t(context: Context, thread: Thread, error: Throwable)
}

class ProviderComponent
class ActivityComponent
class ServiceComponent
class ReceiverComponent
