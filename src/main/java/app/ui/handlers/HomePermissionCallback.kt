/*
 * Handles the two storage-permission result paths of HomeActivity. Kind 0 receives an activity
 * result and asks the activity to recheck its permission, and any other kind receives a
 * permission-to-grant map. In both paths a grant posts HomeActivity's sticky exit event.
 */
package app.ui.handlers

import androidx.activity.result.ActivityResult
import app.result.ResultListener
import com.example.clean.ui.HomeActivity

class HomePermissionCallback(
    private val activity: HomeActivity,
    private val kind: Int
) : ResultListener {

    override fun onResult(result: Any?) {

        when (kind) {
            0 -> {
                val activityResult = result as ActivityResult

                if (activity.hasStoragePermission()) {
                    HomeActivity.postStickyExitEvent()
                }

            }
            else -> {
                val map = result as Map<*, *>

                // A key that is missing or mapped to false fails the == true test, so both
                // permissions must be granted; for example {READ=true} alone leaves granted false.
                val granted = map["android.permission.READ_EXTERNAL_STORAGE"] == true && map["android.permission.WRITE_EXTERNAL_STORAGE"] == true
                if (granted) {
                    HomeActivity.postStickyExitEvent()
                }

            }
        }
    }
}
