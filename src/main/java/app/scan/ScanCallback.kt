package app.scan

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Listener of a [CleanerEngine] scan; every call arrives on the main thread. */
interface ScanCallback {
    /** An entry the filter accepted: it is added to the results. */
    fun onFileAccepted(file: File)

    /** The scan is over; [list] holds every accepted entry. */
    fun onScanFinished(list: CopyOnWriteArrayList<File>)

    /** An entry the scan is passing. */
    fun onFileVisited(file: File)
}
