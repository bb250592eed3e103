package com.example.clean

import android.app.Application
import android.content.Context
import android.os.Build
import app.base.BaseApplication
import com.bumptech.glide.CleanDatabaseDao
import com.bumptech.glide.e_2
import com.bumptech.glide.f_2
import database.CleanDatabaseHelper
import holder.AppContextHolder
import java.io.File

class MyApplication : BaseApplication() {

    companion object {
        @JvmStatic lateinit var appContext: Context
        @JvmStatic fun getContext(): Context = appContext
        fun context(): Context = appContext
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so appContext is available to code that runs
        // earlier. A null base leaves the previous value in place.
        base?.let { appContext = it }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext

        // Only the main process sets up the shared database.
        var proc = e_2.processName
        // The process name is worked out once and cached in e_2.processName, so later calls reuse it.
        if (proc == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                proc = Application.getProcessName()
                e_2.processName = proc ?: ""
            } else {
                // cmdline ends with NUL characters, which trim() alone keeps
                e_2.processName =
                    File("/proc/self/cmdline").readText().trim { it == '\u0000' || it.isWhitespace() }
            }
        }
        // A missing name compares as empty and is not treated as the main process. A secondary
        // process name carries a suffix, so it differs from packageName.
        val isMainProcess = (e_2.processName ?: "") == packageName
        if (!isMainProcess) return

        AppContextHolder.application = this

        val dbHelper = CleanDatabaseHelper(this, "clean.db", null, 1)
        f_2.dbHelper = dbHelper
        f_2.dbDao = CleanDatabaseDao(dbHelper)
    }
}
