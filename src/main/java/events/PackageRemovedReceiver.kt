/*
 * Turns package-removed broadcasts into posts on the default EventBus, so any subscriber learns
 * which package went.
 */
package events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus

/** Posts a [PackageRemovedEvent] for each package-removed broadcast (data `package:<name>`). */
class PackageRemovedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // For "package:com.example.gone" this yields "com.example.gone"; an intent with no data is
        // ignored.
        val packageName = intent.data?.schemeSpecificPart ?: return
        EventBus.getDefault().post(PackageRemovedEvent(packageName))
    }
}
