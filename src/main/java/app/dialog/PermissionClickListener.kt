package app.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.media.codec.CodecNavigator

class PermissionClickListener(val dialog: StoragePermissionDialog, val kind: Int) : View.OnClickListener {

    /**
     * Kind 0 only dismisses the dialog.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                return
            }
            else -> {
                val listener = dialog.listener
                if (listener != null) {
                    val sdk = Build.VERSION.SDK_INT
                    val activity = listener.activity
                    // On API 30+ this opens the all-files-access settings screen for this package.
                    // Earlier versions request the two storage runtime permissions instead.
                    if (sdk >= 30) {
                        val companion = CodecNavigator(12)
                        val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                        intent.data = Uri.parse("package:" + activity.packageName)
                        activity.permissionLauncher.launch(intent)
                    } else {
                        val permissions = arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        )
                        activity.settingsLauncher.launch(permissions)
                    }
                }
                // The dialog is dismissed whether or not a listener was set.
                dialog.dismiss()
                return
            }
        }
    }
}
