/*
 * Reacts to a storage permission request on the APK manager screen. When access is granted, it
 * posts an ExitEvent and then builds the tabs.
 */
package app.ui.handlers

import androidx.activity.result.ActivityResult
import app.event.ExitEvent
import app.result.ResultListener
import com.example.clean.ui.ApkManagerActivity
import org.greenrobot.eventbus.EventBus

class PermissionResultListener(
    private val activity: ApkManagerActivity,
    private val mode: Int
) : ResultListener {

    override fun onResult(result: Any?) {
        when (mode) {
            0 -> {
                // The ActivityResult is not read; the activity is asked directly whether
                // permission is now held.
                val value = result as ActivityResult
                if (activity.hasStoragePermission()) {
                    EventBus.getDefault().post(ExitEvent())
                    activity.setupTabs()
                }
            }

            else -> {
                val map = result as Map<*, *>
                // A missing or non-Boolean entry counts as denied, and both read and write must be
                // granted.
                val readGranted = map["android.permission.READ_EXTERNAL_STORAGE"] as? Boolean ?: false
                val writeGranted = map["android.permission.WRITE_EXTERNAL_STORAGE"] as? Boolean ?: false

                if (readGranted && writeGranted) {
                    EventBus.getDefault().post(ExitEvent())
                    activity.setupTabs()
                }
            }
        }
    }
}
