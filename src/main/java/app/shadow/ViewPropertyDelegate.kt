/*
 * Stores a view property, optionally coercing new values and notifying a listener, and schedules a
 * redraw on every accepted change.
 */
package app.shadow

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ViewPropertyDelegate(
    private var value: Any?,
    private val coercer: ((Any?) -> Any?)? = null,
    private val onChanged: ((Any?) -> Any?)? = null,
) : ReadWriteProperty<View, Any?> {
    override operator fun getValue(thisRef: View, property: KProperty<*>): Any? {
        return value
    }

    override operator fun setValue(thisRef: View, property: KProperty<*>, value: Any?) {
        val prev = this.value
        // Compares against the coerced stored value: with 25 stored, setting 30 still passes,
        // coerces back to 25, notifies and redraws.
        if (prev == value) return
        this.value = coercer?.invoke(value) ?: value
        onChanged?.invoke(this.value)
        thisRef.postInvalidate()
    }
}
