/*
 * Handles the storage permission dialog buttons: kind 0 only dismisses, while any other kind asks
 * the listener's activity for storage access through its launchers and then dismisses.
 */
package app.dialog

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View

class PermissionClickListener(val dialog: StoragePermissionDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                return
            }
            else -> {
                val listener = dialog.listener
                if (listener != null) {
                    val activity = listener.activity
                    // On Android 11 and later this opens the all-files access settings page for
                    // this package; earlier versions request the read and write external storage
                    // runtime permissions instead. Either result returns through the activity's
                    // launcher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                        intent.data = Uri.parse("package:" + activity.packageName)
                        activity.manageStorageLauncher.launch(intent)
                    } else {
                        val permissions = arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        activity.permissionLauncher.launch(permissions)
                    }
                }
                dialog.dismiss()
                return
            }
        }
    }
}
