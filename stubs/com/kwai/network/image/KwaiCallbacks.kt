// Stand-in for obfuscated ad-SDK (image/network) pieces: each runs the work it was built with.
package com.kwai.network.image

import android.view.MotionEvent
import android.view.View

class b7_2 {
    companion object {
        /** Runs the task on the calling thread. */
        fun a(task: Runnable) = task.run()
    }
}

class gl(private val work: () -> Unit) {
    companion object { fun e(target: gl) = target.work() }
}

class mo(private val work: () -> Unit) {
    fun d() = work()
}

class so(private val work: () -> Unit) {
    companion object {
        var switches: com.kwai.network.library.switchconfig.model.AllianceSwitchModel? = null
        fun a(target: so) = target.work()
        /** Makes the model the current switch configuration. */
        fun b(model: com.kwai.network.library.switchconfig.model.AllianceSwitchModel) { switches = model }
    }
}

class tl(private val work: () -> Unit) {
    companion object { fun a(target: tl) = target.work() }
}

class mi(private val onTouch: (View?, MotionEvent?) -> Boolean) {
    companion object { fun a(target: mi, v: View?, event: MotionEvent?) = target.onTouch(v, event) }
}

interface vm {
    fun a(index: Int, values: FloatArray)
}

class tn {
    interface b_2 {
        fun a(first: Long, second: Long, third: Long)
    }
}

class jo(private val onValues: (Int, FloatArray) -> Unit) {
    companion object { fun b(target: jo, index: Int, values: FloatArray) = target.onValues(index, values) }
}

class lo(private val onTimes: (Long, Long, Long) -> Unit) {
    companion object { fun b(target: lo, first: Long, second: Long, third: Long) = target.onTimes(first, second, third) }
}
