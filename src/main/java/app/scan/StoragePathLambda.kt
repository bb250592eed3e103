/*
 * Supplies a storage path on each call: variant 0 appends "/Android/data" to the current value of
 * CleanerEngine.dataDir, and any other variant gives the external storage root.
 */
package app.scan

import android.os.Environment
import util.PathUtils

class StoragePathLambda(private val variant: Int) : () -> String {
    override fun invoke(): String = resolvePath()

    private fun resolvePath(): String {
        return when (variant) {
            0 -> PathUtils.join(CleanerEngine.dataDir.value, "/Android/data")
            else -> Environment.getExternalStorageDirectory().absolutePath
        }
    }

    companion object {
        val dataDirProvider = StoragePathLambda(0)
        val externalRootProvider = StoragePathLambda(1)
    }
}
