/*
 * Handles the start screen's clicks. Kind 0 opens the privacy policy, kind 1 opens the terms of
 * service, and any other kind continues into the app and finishes StartActivity.
 */
package app.ui.handlers

import android.view.View
import app.media.codec.CodecNavigator
import holder.AppContextHolder
import com.example.clean.ui.StartActivity
import cyvevia.CyveVia

class StartClickListener(
    private val activity: StartActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                CodecNavigator.openPrivacyPolicy(activity)
            }
            1 -> {
                CodecNavigator.openTermsOfService(activity)
            }
            else -> {
                val key = ""
                val fallback = ""
                val setting = AppContextHolder.readSetting(key, fallback)

                val has = AppContextHolder.isSet(setting)
                // CyveVia.notifyStorageChanged is called only when the setting read above is not
                // set, and navigation goes ahead either way.
                if (!has) CyveVia.notifyStorageChanged()

                CodecNavigator(12).openActivityForMode(activity)
                // Finishing after the launch takes the start screen off the back stack.
                activity.finish()

            }
        }

    }
}
