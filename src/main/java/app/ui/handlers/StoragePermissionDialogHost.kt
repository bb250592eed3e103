package app.ui.handlers

import com.example.clean.ui.HomeActivity

/** Ties the storage-permission dialog to the Home screen that asks for access. */
class StoragePermissionDialogHost(val activity: HomeActivity)
