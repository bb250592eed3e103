package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** True when [subscriber] has @Subscribe methods, which EventBus requires of what it registers. */
internal fun hasSubscribers(subscriber: Any): Boolean =
    subscriber.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }

/**
 * Base of the app's screens. A screen with @Subscribe methods stays registered with the event bus
 * from onCreate to onDestroy, so it also receives events posted while another screen is in front.
 */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasSubscribers(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
