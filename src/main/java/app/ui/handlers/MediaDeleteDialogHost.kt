package app.ui.handlers

import com.example.clean.ui.MediaCleanActivity

/** Ties a MediaDeleteDialog to the media-clean screen it acts on. */
class MediaDeleteDialogHost(val activity: MediaCleanActivity)
