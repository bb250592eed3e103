package app.scan

import java.io.File
import java.io.FilenameFilter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Walks [rootPath] on IO threads, one coroutine per directory. Entries the [fileFilter] accepts
 * (called with the entry itself and its name; no filter accepts all) are collected in
 * [pendingTargets] and handed to the listener when the last directory is done.
 */
class CleanerEngine(val rootPath: String) {
    /** Start time while scanning, then the elapsed time. */
    var durationMillis = 0L
    var listener: ScanCallback? = null
    var scope: CoroutineScope? = null
    var fileFilter: FilenameFilter? = null
    private val running = AtomicInteger()

    fun setScanFileListener(callback: ScanCallback) {
        listener = callback
    }

    fun startScan() {
        pendingTargets.clear()
        durationMillis = System.currentTimeMillis()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scanDirectory(File(rootPath))
    }

    /** Scans [dir] in a coroutine of its own; counted until it calls [finishScan]. */
    fun scanDirectory(dir: File) {
        running.incrementAndGet()
        scope?.launch { ScanDirectoryLambda(this@CleanerEngine, dir)() }
    }

    companion object {
        @JvmField
        val pendingTargets = CopyOnWriteArrayList<File>()
        @JvmField
        val dataDir: Lazy<String> = lazy(StoragePathLambda.externalRootProvider)
        @JvmField
        val defaultPath: Lazy<String> = lazy(StoragePathLambda.externalRootProvider)
        const val apkFileType = "apk"

        /** True when the filter accepts [file], which is then kept as a result. */
        fun collectIfAccepted(engine: CleanerEngine, file: File): Boolean {
            val accepted = engine.fileFilter?.accept(file, file.name) ?: true
            if (accepted) pendingTargets.add(file)
            return accepted
        }

        /** One directory done; after the last one the listener gets the results on Main. */
        fun finishScan(engine: CleanerEngine) {
            if (engine.running.decrementAndGet() == 0) {
                engine.scope?.launch(Dispatchers.Main) { FinishScanLambda(engine)() }
            }
        }
    }
}
