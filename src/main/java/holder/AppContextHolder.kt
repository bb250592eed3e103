/*
 * Keeps the Application as a process-wide global, exposed as both context and appContext. dp and
 * dpToPx need it set and throw IllegalArgumentException before that; the other functions don't
 * touch it.
 */
package holder

import android.app.Application
import android.content.Context
import android.view.View

/** The application context, set by MyApplication, and what is read through it. */
object AppContextHolder {
    var application: Application? = null

    val context: Context? get() = application
    val appContext: Context? get() = application

    fun dp(value: Float): Float =
        value * requireNotNull(context) { "EMLibrary\u672a\u521d\u59cb\u5316" }.resources.displayMetrics.density

    fun dpToPx(value: Float): Float = dp(value)

    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

    // Hidden strings are not decoded: these hand back what they are given.
    fun decode(text: String, key: String): String = text

    fun decodeString(text: String, key: String): String = text

    /** No stored setting can be named without a decoded key, so the fallback is the value. */
    fun readSetting(key: String, fallback: String): String = fallback

    /**
     * Anything other than null or an empty string counts as set, blank strings included.
     */
    fun isSet(value: Any?): Boolean = value != null && value != ""

    /**
     * Tests the key string itself, so any non-empty key gives true.
     */
    fun isFlagSet(key: String): Boolean = isSet(key)
}
