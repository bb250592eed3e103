package androidx.activity

import android.app.Dialog

/** A posted task; kind 29 dismisses the dialog it holds. */
class d_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            29 -> (target as Dialog).dismiss()
        }
    }
}
