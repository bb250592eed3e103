/*
 * Drives the app end to end inside Robolectric, configured by system properties. start() sets
 * permissions, network, files and packages, launches the launcher activity and then replays each
 * click, drag or back press in order. After every step, follow() plays the system's part: it
 * answers permission requests, starts the app's own activities and keeps their controllers in
 * screens as a back stack. show() prints each view tree and saves a PNG named by step number. With
 * the choreographer paused, time moves only through settle() and explicit idles, so each step must
 * settle before its screen is read.
 */
package com.example.clean

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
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
import android.view.KeyEvent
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.time.Duration

/**
 * The start: launches the app as a phone's launcher does, prints and saves each screen, then clicks
 * the views named in -Dclicks (id names or id#index, else a view's text or tag, in order; @dx drags, @dx! drags and lets go;
 * back presses the Back key) and follows the activities they start, printing system pages, permission answers and toasts.
 * -Dgrant=storage,location grants permissions up front (wifi: on Wi-Fi); -Dfiles=local[=relative/path],... copies
 * files into external storage; -Dapps=a.apk,... installs those packages. Output: target/start/. Run with `mvn -B test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartCommand {
    /**
     * Output folder from start.out, else target/start, created up front so every PNG write has
     * somewhere to go.
     */
    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
    /**
     * Counts shown screens and numbers the PNG files. While it is 0, start() knows it is building
     * the launch screen.
     */
    private var step = 0
    private val screens = ArrayList<ActivityController<out Activity>>() // the back stack
    private val app by lazy { RuntimeEnvironment.getApplication() }
    private var pending: Pair<Activity, Intent>? = null // a system page opened for a result
    private var answered: Any? = null // the last permission request answered
    /**
     * Toast count already reported, so show() prints only a toast raised since the previous
     * screen.
     */
    private var toasts = 0

    @Test
    fun start() {
        ShadowChoreographer.setPaused(true) // the clock moves only between steps, so animations don't run ahead
        // Comma list from -Dgrant with blank entries dropped, so an empty property grants nothing.
        val grants = System.getProperty("grant", "").split(",").filter { it.isNotBlank() }
        ShadowEnvironment.addExternalDir("sdcard") // the volume Environment.isExternalStorageManager() reads
        val storage = "storage" in grants
        // The all-files app op is set in both cases: MODE_ALLOWED with storage, MODE_ERRORED
        // without.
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
        // Each entry is local[=target]. With no '=', substringAfter returns the local file's name,
        // so a/b/x.jpg is copied to x.jpg at the storage root. An existing target is overwritten.
        System.getProperty("files", "").split(",").filter { it.isNotBlank() }.forEach {
            val local = File(it.substringBefore("="))
            local.copyTo(File(Environment.getExternalStorageDirectory(), it.substringAfter("=", local.name)), true)
                .setLastModified(local.lastModified()) // its age, as the media categories read it
        }
        // getPackageArchiveInfo must parse the apk, or the !! ends the run. sourceDir is set to
        // the apk path so the installed entry points at that file.
        System.getProperty("apps", "").split(",").filter { it.isNotBlank() }.forEach { apk -> // installed like an app store does
            shadowOf(app.packageManager).installPackage(app.packageManager.getPackageArchiveInfo(apk, 0)!!.also { it.applicationInfo!!.sourceDir = apk })
        }
        // Installed before the launch so the first screen's media queries already reach it.
        MediaProviderStandIn.install()
        // The !! ends the run if the package has no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var top: Activity? = start(launch)
        for (id in System.getProperty("clicks", "").split(",").filter { it.isNotBlank() }) { // id or id#index (the index-th view with that id)
            // A click that comes after the last screen closed stops the run with an error.
            val activity = top ?: error("'$id' can't be clicked: the app closed")
            pending?.let { (from, intent) -> // back from a system page opened for a result: canceled, access as -Dgrant set it
                pending = null
                println("== back from ${intent.action}: RESULT_CANCELED")
                // The canceled result goes back to the activity that asked for it, and settle()
                // lets the activity handle it before this step's action runs.
                shadowOf(from).receiveResult(intent, Activity.RESULT_CANCELED, null)
                settle()
            }
            if (id == "back") { // Back: the key goes to the top screen's showing dialog, else to the screen
                println("== back")
                val dialog = dialogOf(activity)
                // One press is a down event then an up event, and both go to the target chosen
                // before dispatch.
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).map { KeyEvent(it, KeyEvent.KEYCODE_BACK) }
                    .forEach { dialog?.dispatchKeyEvent(it) ?: activity.dispatchKeyEvent(it) }
            } else if (id.startsWith("@")) { // @dx drags across the screen by dx px and holds; @dx! lets go too
                // "@-200!" gives dx -200.0, because trim removes only the '@' and '!' at the ends
                // and keeps the sign.
                val dx = id.trim('@', '!').toFloat()
                // All events share one timestamp and y 640, and start at x 360. That is the centre
                // of the 720×1280 px screen the xhdpi 360×640 dp qualifiers give.
                val t = SystemClock.uptimeMillis()
                (listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx) + listOfNotNull((MotionEvent.ACTION_UP to dx).takeIf { id.endsWith("!") }))
                    .forEach { (action, x) -> activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 360f + x, 640f, 0)) }
                println("== drag $id")
            } else { // by id name, else by text or tag (the clickable view holding it); in the top screen's dialog first
                // "btn_ok#2" gives name btn_ok and index 2; without '#' the index is 0.
                val name = id.substringBefore("#")
                val index = id.substringAfter("#", "0").toInt()
                // 0 when no id resource has that name; the id match below then matches nothing, so
                // text or tag is tried.
                val res = activity.resources.getIdentifier(name, "id", app.packageName)
                // The dialog's root is searched first, so a view in a showing dialog wins over one
                // with the same id behind it.
                val roots = listOfNotNull(dialogOf(activity)?.window?.decorView, activity.window.decorView)
                // The index counts matches in depth-first order within one root. If that root has
                // fewer matches, the next root is tried.
                val view = roots.firstNotNullOfOrNull { views(it) { v -> res != 0 && v.id == res }.getOrNull(index) }
                    ?: roots.firstNotNullOfOrNull { views(it) { v -> (v as? TextView)?.text?.toString() == name || v.tag == name }.getOrNull(index) }
                        ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v }
                    ?: error("no view '$id' on ${activity.javaClass.simpleName}")
                // isShown needs the view and every ancestor visible and attached, so a view in a
                // hidden fragment or gone layout stops the run.
                check(view.isShown) { "'$id' on ${activity.javaClass.simpleName} isn't shown: a finger can't reach it" }
                println("== click $id")
                view.performClick()
            }
            // Whatever screen is on top after the step becomes the target of the next one, or null
            // if the app closed.
            top = follow(activity)
        }
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Its controller is then
     * pushed onto screens and the screen is printed. The intent needs a component: the launch
     * intent has one, and follow() passes only intents whose component is in this package.
     */
    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
        if (step > 0) settle() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame for the first layout; a followed screen gets time for its loads
        show(activity)
        return activity
    }

    /**
     * After a step, plays the phone's part: answers permission prompts (granted as -Dgrant set them, else denied),
     * follows the screens the app starts and prints a system page's intent (staying on the screen), then drops
     * finished screens wherever they stand so that the top one left resumes, and shows it; null when none is left.
     */
    private fun follow(from: Activity): Activity? {
        // Lets the step's work run before any permission request or started intent is read.
        settle()
        var activity = from
        var shown = false // a screen just started has been shown
        while (true) {
            // lastRequestedPermission keeps returning the same request after it is handled, so the
            // identity check keeps it from being answered twice.
            val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }
            if (request != null) {
                answered = request
                // Each permission is answered with its current state, so only those that -Dgrant
                // granted come back granted.
                val results = request.requestedPermissions.map { activity.checkSelfPermission(it) }.toIntArray()
                println("== permission ${request.requestedPermissions.joinToString()}: " +
                    if (results.all { it == PackageManager.PERMISSION_GRANTED }) "granted" else "denied")
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
                settle()
                // An answer can start more screens or requests, so the loop scans again. The
                // screen is also marked to be shown afresh after the change.
                shown = false
                continue
            }
            // Read before nextStartedActivity so the identity test below can tell whether that
            // intent was started for a result.
            val forResult = shadowOf(activity).nextStartedActivityForResult
            // The loop ends once the current activity has started nothing more.
            val next = shadowOf(activity).nextStartedActivity ?: break
            if (next.action == PackageManager.ACTION_REQUEST_PERMISSIONS) continue // the prompt, answered above
            // An app screen is started and becomes current, so any intents it starts in turn are
            // read from it.
            if (next.component?.packageName == app.packageName) activity = start(next).also { shown = true }
            else { // a system page: printed; one opened for a result answers at the next step
                println("== system page ${next.action} ${next.dataString ?: ""}")
                if (forResult?.intent === next) pending = activity to next
            }
        }
        // Finishing screens are torn down at any depth, not only at the top, so a screen that
        // finished under a newer one is dropped too.
        screens.filter { it.get().isFinishing }.forEach { screens.remove(it); it.pause().stop().destroy() }
        if (screens.isEmpty()) { println("== the app closed"); return null }
        // When the stack's top is not the current activity, for example because the followed
        // screen finished, the one beneath is paused and resumed so its resume code runs again. It
        // is then settled and shown.
        if (screens.last().get() != activity) { activity = screens.last().also { it.pause().resume() }.get(); settle(); shown = false }
        if (!shown) show(activity)
        return activity
    }

    /** The showing dialog of this screen, the top one where there are several. */
    private fun dialogOf(activity: Activity) = ShadowDialog.getShownDialogs()
        .lastOrNull { d -> d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } }

    /**
     * Preorder list of v and every descendant that matches, hidden ones included; the caller's
     * isShown check rejects hidden matches.
     */
    private fun views(v: View, match: (View) -> Boolean): List<View> = listOf(v).filter(match) +
        if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it), match) } else emptyList()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets 1 s of background work and of the clock pass, so scans, cleans, delays and animations land. */
    private fun settle() = repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun show(activity: Activity) {
        // On step 3, a screen of class HomeActivity is saved as 03-HomeActivity; the counter
        // advances with every screen shown.
        val name = "%02d-%s".format(step++, activity.javaClass.simpleName)
        // Prints only the latest toast's text, even when several were shown since the last screen.
        if (ShadowToast.shownToastCount() > toasts) println("== toast \"${ShadowToast.getTextOfLatestToast()}\"")
        toasts = ShadowToast.shownToastCount()
        val dialog = dialogOf(activity)
        println("== $name${if (dialog != null) " (with a dialog)" else ""}")
        // The activity's root comes first: it fixes the bitmap size and is drawn first, so a
        // dialog lands on top of it.
        val roots = listOfNotNull(activity.window.decorView, dialog?.window?.decorView)
        roots.forEach { it.jumpDrawablesToCurrentState(); print(it, "") }
        val root = roots.first()
        // Widths and heights of 0, as before any layout, are raised to 1 because createBitmap
        // rejects empty sizes.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        repeat(2) { // drawn twice: cross-fades start at the first draw and end 0.5 s later
            roots.forEach { v -> // a dialog's window where its gravity puts it
                val gravity = if (v == root) Gravity.TOP else dialog!!.window!!.attributes.gravity.takeIf { it != 0 } ?: Gravity.CENTER
                // A 600×400 dialog with CENTER gravity on a 720×1280 root gets (60,440,660,840).
                // The root itself, with TOP gravity, stays at 0,0.
                val at = Rect().also { Gravity.apply(gravity, v.width, v.height, Rect(0, 0, root.width, root.height), it) }
                // save and restore keep one root's translation from carrying over to the next.
                canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); v.draw(canvas); canvas.restore()
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        // The dialog can close while the clock moves during drawing. That is reported here, but
        // the image still shows it as drawn.
        if (dialog?.isShowing == false) println("== the dialog closed")
        // Written after the second draw, which paints over the first, so the file shows the screen
        // 0.5 s after its first frame.
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Prints one line per view with its class, #id entry name, on-screen rect, visibility and any
     * text, indented two spaces per level. Children of invisible or gone groups are left out.
     */
    private fun print(view: View, indent: String) {
        // Ids of 0 or below skip the lookup. An id with no entry name in these resources prints
        // without a name, because the lookup failure is caught.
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
            // Runs the test class without an outside JUnit runner. Failures are printed with their
            // stack traces and turned into exit code 1.
            val result = JUnitCore.runClasses(StartCommand::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
