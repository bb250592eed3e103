/*
 * Lists APK entries in two tabs, "install" and "uninstall", showing how many there are and their
 * combined size, and tracking which ones are selected for uninstalling. onCreate builds the view
 * binding, the controller and the list, then checks storage access. Without access it requests it:
 * all-files access from Android R, or the two storage runtime permissions before that. Request
 * results go to PermissionResultListener, and setupTabs is called directly only when access is
 * already held. loadTab shows a tab's cached list when that list has entries; otherwise it starts
 * a load, through the controller for "install" or a CleanerEngine file scan for "uninstall".
 */
package com.example.clean.ui

import app.base.BaseActivity
import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callback.SwitchLambda
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.item.ApkItem
import app.junk.ApkManagerController
import app.ui.binding.ApkManagerBinding
import adapter.ItemAdapter
import app.event.ExitEvent
import events.PackageRemovedEvent
import events.PackageRemovedReceiver
import filter.FileFilterSpec
import app.ui.handlers.ApkManagerActionListener
import app.ui.handlers.ApkManagerLambda
import app.ui.handlers.FileScanListener
import app.ui.handlers.FunctionPredicate
import app.ui.handlers.PermissionResultListener
import app.ui.handlers.TabSelectListener
import helper.ActivityHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.media.model.ApkInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.scan.CleanerEngine
import app.scan.FileFilterAdapter
import app.holder.TaggedHolder

class ApkManagerActivity : BaseActivity() {

    /**
     * Tab key read by onPackageRemoved and loadTab; the values set in this class are "install" and
     * "uninstall".
     */
    var currentTab = "install"
    val adapter = ItemAdapter()
    /**
     * Its size decides whether updateUninstallButton shows the delete button and what the button
     * says.
     */
    val selectedApks = HashSet<ApkItem>()
    var selectAll = false
    val packageRemovedReceiver = PackageRemovedReceiver()
    lateinit var binding: ApkManagerBinding
    lateinit var apkManagerController: ApkManagerController
    /**
     * Cancelled in onDestroy, so coroutines started in this scope (it is passed to the controller)
     * end with the activity.
     */
    val scope = MainScope()

    /**
     * Per-tab caches: loadTab shows these directly when they are non-empty and starts a new load
     * only when they are empty.
     */
    val installList = ArrayList<ApkInfo>()
    val uninstallList = ArrayList<ApkInfo>()
    /**
     * One listener instance is handed to every CleanerEngine that the uninstall tab creates.
     */
    val scanListener = FileScanListener(this, 0)

    /**
     * Both launchers are created as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    val manageStorageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PermissionResultListener(this, 0)::onResult
    )

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultListener(this, 1)::onResult
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = ApkManagerBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        ActivityHelper.fitStatusBar(this, binding.naviContainer, false)

        apkManagerController = ApkManagerController(this, binding, scope)
        binding.recApp.setHasFixedSize(true)
        binding.recApp.adapter = adapter
        binding.recApp.layoutManager = LinearLayoutManager(this)

        val btnBg = TaggedHolder.forView(binding.btnDelete)
        btnBg.setCornerRadius(14.0f)
        btnBg.setBackgroundColor(R.color.text_link_color)

        binding.containerBack.setOnClickListener(ApkManagerActionListener(this, 0))
        binding.containerSelect.setOnClickListener(ApkManagerActionListener(this, 1))
        binding.btnDelete.setOnClickListener(ApkManagerActionListener(this, 2))

        // When access is missing, setupTabs is not called from here.
        if (!hasStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val uri = Uri.parse("package:".plus(packageName))
                intent.setData(uri)
                manageStorageLauncher.launch(intent)
            } else {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                permissionLauncher.launch(permissions)
            }
        } else {
            setupTabs()
        }

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // ACTION_PACKAGE_REMOVED broadcasts carry a package: data URI, so without this scheme the
        // filter would match none of them.
        filter.addDataScheme("package")
        registerReceiver(packageRemovedReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(packageRemovedReceiver)
        scope.cancel()
    }

    @Subscribe
    fun onPackageRemoved(event: PackageRemovedEvent) {
        EventBus.getDefault().post(ExitEvent())

        // Only the install tab reacts; on the uninstall tab the event changes nothing further.
        val isInstallTab = currentTab == "install"
        if (!isInstallTab) return

        val items = getApkItems()
        val list = installList
        val isRemovedPackage = SwitchLambda(event, 3)

        // Removing matching entries from the cache keeps a later loadTab("install") from showing
        // the removed package again.
        list.removeIf(FunctionPredicate(0, isRemovedPackage))

        // Ends as the index of the last adapter item whose package name matches, or -1 if none
        // match, in which case the adapter and total stay as they were.
        var position = -1
        for (item in items) {
            if (event.packageName == item.apkInfo.packageName) {
                position = items.indexOf(item)
            }
        }

        if (position != -1) {
            adapter.removeItem(position)
            refreshTotalSize()
        }
    }

    /**
     * The cast assumes the adapter holds only ApkItem rows, as showApkItems fills it.
     */
    fun getApkItems(): List<ApkItem> {
        return adapter.currentItems as List<ApkItem>
    }

    fun isAllSelected(): Boolean {
        val items = getApkItems()
        // An empty list counts as not all selected.
        if (items.isEmpty()) return false

        for (item in items) {
            if (!item.apkInfo.selected) return false
        }
        return true
    }

    fun hasStoragePermission(): Boolean {
        // From Android R only all-files access is checked; before that, both read and write must
        // be granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun showApkItems(list: ArrayList<ApkInfo>?) {
        // Null or empty hides the list and shows the empty view without touching the adapter's
        // data.
        if (list.isNullOrEmpty()) {
            setListVisibility(false)
            return
        }

        setListVisibility(true)

        val apkItems = ArrayList<ApkItem>()
        for (apkInfo in list) {
            val item = ApkItem(this, apkInfo,
                ApkManagerLambda(this, 0),
                ApkManagerLambda(this, 1),
                ApkManagerLambda(this, 2))
            apkItems.add(item)
        }

        // Replaces the adapter's whole data set with the new rows.
        adapter.updateDataSet(apkItems, true)
    }

    fun setupTabs() {
        val labelInstall = binding.labelInstall
        val labelUninstall = binding.labelUninstall

        val tabs = arrayOf(
            Pair(labelInstall, "install"),
            Pair(labelUninstall, "uninstall")
        )

        for (tab in tabs) {
            // Each listener gets its own label and key pair plus the full array of tabs.
            tab.first.setOnClickListener(TabSelectListener(this, tab, tabs, 0))
        }

        // The install tab is the one shown first.
        loadTab("install")
    }

    fun loadTab(tab: String) {
        // Cleared up front so rows from the previous tab do not stay visible while the other tab
        // loads.
        adapter.clear()

        when (tab) {
            "install" -> {
                val list = installList
                if (list.isEmpty()) {
                    // Shows zero files and zero total until the load finishes; the finished load
                    // is handled by the callback passed below.
                    binding.tvTotalSize.text = String.format(
                        "%s files, total %s",
                        0,
                        0
                    )
                    adapter.clear()

                    val callback = ApkManagerLambda(this, 4)
                    apkManagerController.loadInstalledApps(callback)
                } else {
                    showTotalSize(list)
                    showApkItems(list)
                }
            }
            "uninstall" -> {
                val list = uninstallList
                if (list.isEmpty()) {
                    binding.tvTotalSize.text = String.format(
                        "%s files, total %s",
                        0,
                        0
                    )
                    adapter.clear()

                    // The scan root is read at the moment of scanning, and a new engine is created
                    // for each load.
                    val path = CleanerEngine.defaultPath.value
                    val cleaner = CleanerEngine(path)
                    // Recursive scan that skips hidden files and matches only the APK file type.
                    val filter = FileFilterSpec(2)
                    filter.recursive = true
                    filter.includeHidden = false

                    filter.types.add(CleanerEngine.apkFileType)
                    cleaner.fileFilter = FileFilterAdapter(filter, 0)
                    cleaner.setScanFileListener(scanListener)
                    cleaner.startScan()
                } else {
                    showTotalSize(list)
                    showApkItems(list)
                }
            }
        }
    }

    fun updateUninstallButton() {
        // For example, 3 selected shows "Uninstall 3 Apk"; 0 selected hides the button.
        val isSelected = selectedApks.size > 0
        binding.btnDelete.visibility = if (isSelected) View.VISIBLE else View.GONE
        binding.btnDelete.text = String.format("Uninstall %d Apk", selectedApks.size)
    }

    fun setListVisibility(show: Boolean) {
        binding.recApp.visibility = if (show) View.VISIBLE else View.GONE
        binding.emptyData.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun updateSelectAllIcon() {
        val iconResId =
            if (selectAll) R.drawable.icon_media_all_select
            else R.drawable.icon_media_all_unselect
        binding.ivSelect.setImageResource(iconResId)
    }

    /**
     * Sums the sizes of the rows currently in the adapter, so it reflects removals. Each pass
     * divides by 1024, and unitIndex < 4 stops at TB. For example, 1,572,864 bytes becomes 1536
     * KB, then 1.5 MB, which is shown as "1.50 MB".
     */
    fun refreshTotalSize() {
        val items = getApkItems()
        var totalSize: Long = 0
        for (item in items) {
            totalSize += item.apkInfo.apkSize
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = totalSize.toDouble()
        var unitIndex = 0
        while (size >= 1024.0 && unitIndex < 4) {
            size /= 1024
            unitIndex++
        }
        binding.tvTotalSize.text = String.format(
            "%s files, total %s",
            items.size.toString(),
            String.format("%.2f %s", size, units[unitIndex])
        )
    }

    /**
     * Uses the same unit conversion as refreshTotalSize but counts the given list rather than the
     * adapter rows; it is used when a cached list is shown.
     */
    fun showTotalSize(list: ArrayList<ApkInfo>) {
        var totalSize: Long = 0
        for (apkInfo in list) {
            totalSize += apkInfo.apkSize
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = totalSize.toDouble()
        var unitIndex = 0
        while (size >= 1024.0 && unitIndex < 4) {
            size /= 1024
            unitIndex++
        }
        binding.tvTotalSize.text = String.format(
            "%s files, total %s",
            list.size.toString(),
            String.format("%.2f %s", size, units[unitIndex])
        )
    }
}
