/*
 * Checks that BaseActivity keeps a subclass registered on the default EventBus from creation until
 * destruction, paused and stopped states included, and that a subclass with no @Subscribe methods
 * starts and ends without error.
 */
package app.base

import android.content.Intent
import android.net.Uri
import app.event.ExitEvent
import events.PackageRemovedEvent
import events.PackageRemovedReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Records each ExitEvent, and the package name of each PackageRemovedEvent, in the order they
 * arrive.
 */
class ListeningActivity : BaseActivity() {
    val received = ArrayList<Any>()

    @Subscribe
    fun onExit(event: ExitEvent) { received.add(event) }

    @Subscribe
    fun onRemoved(event: PackageRemovedEvent) { received.add(event.packageName) }
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun subscriberReceivesEventsWhileBehindAndNotAfterDestroy() {
        val controller = Robolectric.buildActivity(ListeningActivity::class.java).setup()
        // Going past onStop shows that events still reach a screen that is not visible.
        controller.pause().stop()
        EventBus.getDefault().post(ExitEvent())
        // Goes through the real receiver, so the name is parsed from the data URI as in a live
        // broadcast.
        PackageRemovedReceiver().onReceive(
            RuntimeEnvironment.getApplication(),
            Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"))
        )
        val received = controller.get().received
        assertTrue(received.any { it is ExitEvent } && "com.example.gone" in received)
        controller.destroy()
        val before = received.size // other tests' background work may post too: count only what follows
        EventBus.getDefault().post(ExitEvent())
        assertEquals(before, received.size)
    }

    @Test
    fun activityWithoutSubscribersStartsAndEnds() {
        // EventBus throws when asked to register a class with no @Subscribe methods, so this runs
        // BaseActivity through exactly that case, from setup to destroy.
        Robolectric.buildActivity(BaseActivity::class.java).setup().destroy()
    }
}
