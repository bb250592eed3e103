// Stand-in for the datastore library's file store (its state holder and the active-files registry).
package app.ui.callback

import java.io.File

class FileStore(private val file: File) {
    val state = StoreState()
    fun storeFile(): File = file

    companion object {
        val activeFilesLock = Any()
        val activeFiles: MutableSet<String> = LinkedHashSet()
    }
}

class StoreState {
    var current: Any? = null
        private set
    fun setValue(value: Any?) { current = value }
}

class FailedState(val error: Throwable)

class StoreMessage(val text: String)
