package app.startup

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import base.ReadyGate
import holder.AppContextHolder

/** Waits for the ready flag: once it is set, marks the gate ready, stops observing and runs [function]. */
class ProviderChangeObserver(
    private val context: Context,
    private val gate: ReadyGate,
    private val function: () -> Unit,
    private val kind: Int
) : ContentObserver(Handler(Looper.getMainLooper())) {
    override fun onChange(selfChange: Boolean) {
        if (gate.ready || !AppContextHolder.isFlagSet(ReadyGate.readyKey)) return
        gate.ready = true
        context.contentResolver.unregisterContentObserver(this)
        gate.observer = null
        function()
    }
}
