package app.cleanup

import android.media.MediaScannerConnection
import android.net.Uri

/** Receives the end of a restored file's media scan; nothing waits on it. */
class ScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {}
}
