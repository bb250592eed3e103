/*
 * Only a Boolean true counts as true, so null or a value of any other type is passed on as false.
 * The result is always Unit.
 */
package app.ui.handlers

import com.example.clean.ui.JunkCleanActivity

/** Follows the junk screen's flags: kind 0 the scanning state, any other kind the cleaning state. */
class JunkCleanUiCallback(private val activity: JunkCleanActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> activity.onLoadingChanged(value == true)
            else -> activity.onStatusViewVisibilityChanged(value == true)
        }
        return Unit
    }
}
