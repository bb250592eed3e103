// Stand-in for obfuscated ad-SDK pieces: crash forwarding, task runners and an ad view's touch handler.
package com.chartboost.sdk.impl

import android.view.MotionEvent
import android.view.View

class d5_2 {
    companion object {
        /** Hands the crash on to the handler that was installed before. */
        fun a(previous: Thread.UncaughtExceptionHandler, thread: Thread?, error: Throwable?) {
            if (thread != null && error != null) previous.uncaughtException(thread, error)
        }
    }
}

class cc_2 {
    companion object {
        fun b(action: () -> Unit) = action()
        fun c(action: () -> Unit) = action()
    }
}

class ya_2(val onTouch: (View?, MotionEvent?) -> Boolean)

class x1_2 {
    companion object { fun a(target: ya_2, v: View?, event: MotionEvent?) = target.onTouch(v, event) }
}
