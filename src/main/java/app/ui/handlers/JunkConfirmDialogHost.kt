package app.ui.handlers

import com.example.clean.ui.JunkCleanActivity

/** Ties a JunkConfirmDialog to the junk screen whose selection it cleans. */
class JunkConfirmDialogHost(val activity: JunkCleanActivity)
