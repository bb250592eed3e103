package app.junk

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.media.model.ApkInfo
import app.ui.binding.ApkManagerBinding
import app.ui.handlers.ApkManagerLambda
import com.example.clean.ui.ApkManagerActivity
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the installed apps and the APK files found by the scan, and deletes APK files. */
class ApkManagerController(val activity: ApkManagerActivity, val binding: ApkManagerBinding, val scope: CoroutineScope) {
    val context: Context get() = activity

    /** The apps a user can uninstall (system apps left out), each as an installed ApkInfo. */
    fun loadInstalledApps(callback: ApkManagerLambda) {
        scope.launch {
            val list = withContext(Dispatchers.IO) {
                val pm = context.packageManager
                ArrayList(pm.getInstalledPackages(0).filter { pkg ->
                    val app = pkg.applicationInfo
                    app != null && app.flags and ApplicationInfo.FLAG_SYSTEM == 0 && pkg.packageName != context.packageName
                }.map { toApkInfo(it, it.applicationInfo!!.sourceDir, true) })
            }
            callback(list)
        }
    }

    /** Reads each APK file's package info; files that are no valid package are skipped. */
    fun executeScan(files: CopyOnWriteArrayList<File>, callback: ApkManagerLambda) {
        scope.launch {
            val list = withContext(Dispatchers.IO) {
                ArrayList(files.mapNotNull { file ->
                    context.packageManager.getPackageArchiveInfo(file.path, 0)?.let { toApkInfo(it, file.path, false) }
                })
            }
            callback(list)
        }
    }

    /** Deletes the APK files of the given ApkInfo items, then reports to the callback on Main. */
    fun deleteApks(apks: ArrayList<Any>, callback: (Boolean) -> Unit) {
        scope.launch {
            val deleted = withContext(Dispatchers.IO) {
                apks.map { File((it as ApkInfo).filePath).delete() }.all { it }
            }
            callback(deleted)
        }
    }

    private fun toApkInfo(pkg: PackageInfo, path: String, installed: Boolean): ApkInfo {
        val pm = context.packageManager
        val app = pkg.applicationInfo ?: ApplicationInfo().also { it.packageName = pkg.packageName }
        // An archive's info has no source path until it is given one, which icon and label need.
        app.sourceDir = path
        app.publicSourceDir = path
        val file = File(path)
        return ApkInfo(
            packageName = pkg.packageName,
            displayName = app.loadLabel(pm).toString(),
            versionName = pkg.versionName ?: "",
            apkSize = file.length(),
            iconDrawable = app.loadIcon(pm),
            downloadTimestamp = if (installed) pkg.firstInstallTime else file.lastModified(),
            filePath = path,
            isInstalled = installed,
        )
    }
}
