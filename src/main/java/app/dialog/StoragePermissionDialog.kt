package app.dialog

import android.app.Dialog
import app.ui.handlers.StoragePermissionDialogHost
import com.example.clean.ui.HomeActivity

/** Asks for storage access; its buttons are PermissionClickListeners, [listener] leads back to Home. */
class StoragePermissionDialog(activity: HomeActivity) : Dialog(activity) {
    var listener: StoragePermissionDialogHost? = null
}
