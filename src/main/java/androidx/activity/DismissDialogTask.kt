package androidx.activity

import android.app.Dialog

/** A posted task; kind 29 dismisses the dialog it holds. */
class DismissDialogTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            29 -> (target as Dialog).dismiss()
        }
    }
}
