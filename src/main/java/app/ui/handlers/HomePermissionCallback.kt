package app.ui.handlers

import androidx.activity.result.ActivityResult
import app.result.ResultListener
import com.example.clean.ui.HomeActivity

class HomePermissionCallback(
    private val activity: HomeActivity,
    private val kind: Int
) : ResultListener {

    override fun onResult(o: Any?) {

        when (kind) {
            0 -> {
                val result = o as ActivityResult

                if (activity.hasStoragePermission()) {
                    HomeActivity.postStickyExitEvent()
                }

            }
            else -> {
                val map = o as Map<*, *>

                val k1 = "android.permission.READ_EXTERNAL_STORAGE"
                val read0 = map[k1]

                val granted = read0 == true && map["android.permission.WRITE_EXTERNAL_STORAGE"] == true
                if (granted) {
                    HomeActivity.postStickyExitEvent()
                }

            }
        }
    }
}
