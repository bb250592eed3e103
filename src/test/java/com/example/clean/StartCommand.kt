package com.example.clean

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.time.Duration

/**
 * The start: launches the app as a phone's launcher does, prints and saves each screen, then clicks
 * the views named in -Dclicks (id names or id#index, in order; @dx drags, @dx! drags and lets go; back) and follows the activities they start.
 * -Dgrant=storage,location grants permissions up front (wifi: on Wi-Fi); -Dfiles=local[=relative/path],... copies
 * files into external storage; -Dapps=a.apk,... installs those packages. Output: target/start/. Run with `mvn -B test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartCommand {
    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
    private var step = 0
    private val screens = ArrayList<ActivityController<out Activity>>() // the back stack

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        ShadowChoreographer.setPaused(true) // the clock moves only between steps, so animations don't run ahead
        val grants = System.getProperty("grant", "").split(",").filter { it.isNotBlank() }
        ShadowEnvironment.addExternalDir("sdcard") // the volume Environment.isExternalStorageManager() reads
        val storage = "storage" in grants
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, if (storage) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
        if (storage) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if ("location" in grants) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        if ("wifi" in grants) { // on a Wi-Fi network named "HomeNet"
            val cm = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
            shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance()
                .also { shadowOf(it).setSSID("\"HomeNet\""); shadowOf(it).setRssi(-50) })
        }
        System.getProperty("files", "").split(",").filter { it.isNotBlank() }.forEach {
            val local = File(it.substringBefore("="))
            local.copyTo(File(Environment.getExternalStorageDirectory(), it.substringAfter("=", local.name)), true)
                .setLastModified(local.lastModified()) // its age, as the media categories read it
        }
        System.getProperty("apps", "").split(",").filter { it.isNotBlank() }.forEach { apk -> // installed like an app store does
            shadowOf(app.packageManager).installPackage(app.packageManager.getPackageArchiveInfo(apk, 0)!!.also { it.applicationInfo!!.sourceDir = apk })
        }
        MediaProviderStandIn.install()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = start(launch)
        for (id in System.getProperty("clicks", "").split(",").filter { it.isNotBlank() }) { // id or id#index (the index-th view with that id)
            if (id == "back") { // Back: a showing dialog closes, else a screen that finishes goes and the one below resumes
                println("== back")
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed() ?: activity.onBackPressed()
                settle()
                while (screens.size > 1 && screens.last().get().isFinishing) screens.removeLast().pause().stop().destroy()
                activity = screens.last().get().also { if (it != activity) screens.last().pause().resume() }
                settle()
                show(activity)
                continue
            }
            if (id.startsWith("@")) { // @dx drags across the screen by dx px and holds; @dx! lets go too
                val dx = id.trim('@', '!').toFloat()
                val t = SystemClock.uptimeMillis()
                (listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx) + listOfNotNull((MotionEvent.ACTION_UP to dx).takeIf { id.endsWith("!") }))
                    .forEach { (action, x) -> activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 360f + x, 640f, 0)) }
                println("== drag $id")
                settle()
                show(activity)
                continue
            }
            val res = activity.resources.getIdentifier(id.substringBefore("#"), "id", app.packageName)
            val view = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
                .firstNotNullOfOrNull { withId(it, res).getOrNull(id.substringAfter("#", "0").toInt()) }
                ?: error("no view '$id' on ${activity.javaClass.simpleName}")
            println("== click $id")
            view.performClick()
            settle()
            val next = shadowOf(activity).nextStartedActivity
            activity = if (next != null) start(next) else activity.also { show(it) }
        }
    }

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
        if (step > 0) settle() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame for the first layout; a followed screen gets time for its loads
        show(activity)
        return activity
    }

    private fun withId(v: View, id: Int): List<View> = listOf(v).filter { it.id == id } +
        if (v is ViewGroup) (0 until v.childCount).flatMap { withId(v.getChildAt(it), id) } else emptyList()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background work and 1 s of the clock pass, so scans, delays and animations land. */
    private fun settle() = repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun show(activity: Activity) {
        val name = "%02d-%s".format(step++, activity.javaClass.simpleName)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("== $name${if (dialog != null) " (with a dialog)" else ""}")
        val roots = listOfNotNull(activity.window.decorView, dialog?.window?.decorView)
        roots.forEach { it.jumpDrawablesToCurrentState(); print(it, "") }
        val root = roots.first()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        repeat(2) { // drawn twice: cross-fades start at the first draw and end 0.5 s later
            roots.forEach { v -> // a dialog's window where its gravity puts it
                val gravity = if (v == root) Gravity.TOP else dialog!!.window!!.attributes.gravity.takeIf { it != 0 } ?: Gravity.CENTER
                val at = Rect().also { Gravity.apply(gravity, v.width, v.height, Rect(0, 0, root.width, root.height), it) }
                canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); v.draw(canvas); canvas.restore()
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun print(view: View, indent: String) {
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val r = Rect().also { view.getGlobalVisibleRect(it) }
        val vis = when (view.visibility) { View.VISIBLE -> ""; View.INVISIBLE -> " invisible"; else -> " gone" }
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} [${r.left},${r.top},${r.right},${r.bottom}]$vis$text")
        if (view is ViewGroup && view.visibility == View.VISIBLE) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartCommand::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
