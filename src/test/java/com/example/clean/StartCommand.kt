package com.example.clean

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * The start: launches the app as a phone's launcher does, prints and saves each screen, then clicks
 * the views named in -Dclicks (id names, in order) and follows the activities they start.
 * -Dgrant=storage,location grants permissions up front; -Dfiles=local[=relative/path],... copies
 * files into external storage. Output: target/start/. Run with `mvn -B test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartCommand {
    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
    private var step = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val grants = System.getProperty("grant", "").split(",").filter { it.isNotBlank() }
        ShadowEnvironment.addExternalDir("sdcard") // the volume Environment.isExternalStorageManager() reads
        val storage = "storage" in grants
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, if (storage) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
        if (storage) shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if ("location" in grants) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        System.getProperty("files", "").split(",").filter { it.isNotBlank() }.forEach {
            val local = File(it.substringBefore("="))
            local.copyTo(File(Environment.getExternalStorageDirectory(), it.substringAfter("=", local.name)), true)
        }
        MediaProviderStandIn.install()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = start(launch)
        for (id in System.getProperty("clicks", "").split(",").filter { it.isNotBlank() }) {
            val res = activity.resources.getIdentifier(id, "id", app.packageName)
            val view = (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(res))
                ?: activity.findViewById<View>(res) ?: error("no view '$id' on ${activity.javaClass.simpleName}")
            println("== click $id")
            view.performClick()
            idle()
            val next = shadowOf(activity).nextStartedActivity
            activity = if (next != null) start(next) else activity.also { show(it) }
        }
    }

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        show(activity)
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(activity: Activity) {
        val name = "%02d-%s".format(step++, activity.javaClass.simpleName)
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("== $name${if (dialog != null) " (with a dialog)" else ""}")
        val roots = listOfNotNull(activity.window.decorView, dialog?.window?.decorView)
        roots.forEach { print(it, "") }
        val root = roots.first()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { v ->
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); v.draw(canvas); canvas.restore()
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
