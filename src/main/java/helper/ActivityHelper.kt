/*
 * Gathers window and status-bar setup, colour and background lookups made through the stored
 * application context, and builders of ParsingException messages for JSON values. Many functions
 * are aliases that forward to a single implementation, so whichever name a caller uses, the
 * behaviour is the same. Every context-based helper goes through context(), which throws
 * IllegalArgumentException until AppContextHolder holds an application, so that must be set first.
 */
package helper

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import holder.AppContextHolder
import org.json.JSONArray
import org.json.JSONObject
import schema.ParsingException
import shape.GradientShape

/** Status-bar and window helpers for the screens, the colour and background-shape lookups, and the parsing-error factories. */
object ActivityHelper {
    /**
     * Reads AppContextHolder on every call instead of caching it, so setting the application later
     * still takes effect.
     */
    private fun context() = AppContextHolder.context ?: throw IllegalArgumentException("EMLibrary未初始化")

    /** The status bar's height in px (the system dimension), 0 when the system has none. */
    @JvmStatic
    fun statusBarHeight(): Int {
        val resources = context().resources
        // Looks the dimension up by name in the "android" package at run time; id 0 means it was
        // not found, hence the 0 fallback.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight() = statusBarHeight()

    @JvmStatic
    fun getStatusHeight() = statusBarHeight()

    /**
     * Lays the activity out under a transparent status bar with light icons; the screen then offsets
     * its own views. A given view is made to fit the system windows or not, as asked.
     */
    @JvmStatic
    fun setupWindow(activity: Activity, view: View?, fit: Boolean) {
        val window = activity.window
        // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so both flag changes come before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps the
        // insets steady while system bars show or hide.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // With a null view, only the window changes.
        if (view != null) fitWindowInsetsByViewGroup(view, fit)
    }

    @JvmStatic
    fun adjustForStatusBar(activity: Activity, view: View?, fit: Boolean) = setupWindow(activity, view, fit)

    @JvmStatic
    fun applyFitLayout(activity: Activity, view: View?, fit: Boolean) = setupWindow(activity, view, fit)

    @JvmStatic
    fun fitStatusBar(activity: Activity, view: View?, fit: Boolean) = setupWindow(activity, view, fit)

    @JvmStatic
    fun setupToolbar(activity: Activity, view: View?, fit: Boolean) = setupWindow(activity, view, fit)

    /** A colour resource as ARGB. */
    @JvmStatic
    fun resolveColor(colorRes: Int) = context().getColor(colorRes)

    @JvmStatic
    fun getColor(colorRes: Int) = resolveColor(colorRes)

    /** A view style's background: it must be there, and it is a GradientShape. */
    @JvmStatic
    fun checkNotNull(drawable: Drawable?) = kotlin.checkNotNull(drawable) as GradientShape

    @JvmStatic
    fun mutate(drawable: Drawable?) = checkNotNull(drawable)

    @JvmStatic
    fun toGradientShape(drawable: Drawable?) = checkNotNull(drawable)

    @JvmStatic
    fun asShadowDrawable(drawable: Drawable?) = checkNotNull(drawable)

    @JvmStatic
    fun dropFocus(view: View) = view.clearFocus()

    // The layout engine's parsing-error factories and view release, called under this name too.
    private fun at(json: Any, key: String) = "'$key' at path '${json.toString().take(100)}'"

    @JvmStatic fun missingValue(key: String, json: JSONObject) = ParsingException("Value for key ${at(json, key)} is missing")
    /**
     * For a null value, both the value and its type print as null.
     */
    @JvmStatic fun typeMismatch(json: JSONObject, key: String, value: Any?) =
        ParsingException("Value '$value' for key ${at(json, key)} has wrong type ${value?.javaClass?.name}")
    @JvmStatic fun invalidValue(json: JSONObject, key: String, value: Any?) = ParsingException("Value '$value' for key ${at(json, key)} is not valid")
    @JvmStatic fun resolveFailed(json: JSONObject, key: String, value: Any?, cause: Exception) =
        ParsingException("Value '$value' for key ${at(json, key)} could not be resolved", cause)
    @JvmStatic fun dependencyFailed(json: JSONObject, key: String, cause: ParsingException) =
        ParsingException("Value for key ${at(json, key)} is failed to create", cause)
    @JvmStatic fun requiredValueMissing(json: JSONObject, key: String) = ParsingException("Required value for key ${at(json, key)} is missing")
    /**
     * The array variants name the index and the array's key, e.g. "Value 'x' at 2 position of
     * 'items' at path '[...]'".
     */
    @JvmStatic fun itemTypeMismatch(value: Any?, key: String, array: JSONArray, index: Int) =
        ParsingException("Value '$value' at $index position of ${at(array, key)} has wrong type ${value?.javaClass?.name}")
    @JvmStatic fun invalidItem(value: Any?, key: String, array: JSONArray, index: Int) =
        ParsingException("Value '$value' at $index position of ${at(array, key)} is not valid")
    @JvmStatic fun itemResolveFailed(array: JSONArray, key: String, index: Int, value: Any?, cause: Exception) =
        ParsingException("Value '$value' at $index position of ${at(array, key)} could not be resolved", cause)
    /** Releases the view and, depth first, every view under it. */
    @JvmStatic fun releaseView(visitor: divview.ReleaseViewVisitor, view: android.view.View) {
        // Children are released before their parent, so when visitor.release reaches a group,
        // everything inside it is already released; the recursion goes as deep as the view tree.
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) releaseView(visitor, view.getChildAt(i))
        visitor.release(view)
    }
}

/** Makes the view fit the system windows (padded by the insets) or not, and asks for the insets again. */
fun fitWindowInsetsByViewGroup(view: View, fit: Boolean) {
    // A new fitsSystemWindows value only applies when insets are dispatched again, hence the
    // requestApplyInsets right after.
    view.fitsSystemWindows = fit
    view.requestApplyInsets()
}

/**
 * Top-level shortcut returning the same value as ActivityHelper.statusBarHeight.
 */
fun statusBarHeight() = ActivityHelper.statusBarHeight()
