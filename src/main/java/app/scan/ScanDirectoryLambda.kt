/*
 * Handles one scan step for CleanerEngine. A plain-file root is reported and checked alone. A
 * directory's children are each reported and checked with collectIfAccepted, and subdirectories
 * are passed on to owner.scanDirectory. Every return path calls finishScan.
 */
package app.scan

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Walks the direct children of root, reporting each to the callback on the main thread.
class ScanDirectoryLambda(private val owner: CleanerEngine, private val root: File) {
    suspend operator fun invoke() {
        if (root.isFile) {
            withContext(Dispatchers.Main) {
                owner.listener?.let { it.onFileVisited(root) }
            }
            // Accepted entries get onFileAccepted right after onFileVisited, so the callback sees
            // both events.
            if (CleanerEngine.collectIfAccepted(owner, root)) {
                withContext(Dispatchers.Main) {
                    owner.listener?.let { it.onFileAccepted(root) }
                }
            }
            // A file root ends the step here, still through finishScan.
            CleanerEngine.finishScan(owner)
            return
        }

        val children = root.listFiles()
        // listFiles gives null when root is not a directory or cannot be read, so the step ends
        // without visiting anything.
        if (children == null) {
            CleanerEngine.finishScan(owner)
            return
        }

        for (entry in children) {
            if (entry.isDirectory) {
                withContext(Dispatchers.Main) {
                    owner.listener?.let { it.onFileVisited(entry) }
                }
                // collectIfAccepted runs whether or not a listener is set, so collection doesn't
                // depend on callbacks.
                if (CleanerEngine.collectIfAccepted(owner, entry)) {
                    withContext(Dispatchers.Main) {
                        owner.listener?.let { it.onFileAccepted(entry) }
                    }
                }
                // Only subdirectories reach scanDirectory; plain files are just reported.
                owner.scanDirectory(entry)
            } else {
                withContext(Dispatchers.Main) {
                    owner.listener?.let { it.onFileVisited(entry) }
                }
                if (CleanerEngine.collectIfAccepted(owner, entry)) {
                    withContext(Dispatchers.Main) {
                        owner.listener?.let { it.onFileAccepted(entry) }
                    }
                }
            }
        }
        // Also reached when children is empty.
        CleanerEngine.finishScan(owner)
    }
}
