// Stand-in for obfuscated analytics-SDK pieces: each runs the work it was built with.
package io.appmetrica.analytics.impl

class e_2(private val work: () -> Unit) {
    fun a() = work()
}

class e2_2(private val work: () -> Unit) {
    companion object { fun a(target: e2_2) = target.work() }
}

class i1_2(private val work: () -> Unit) {
    fun e() = work()

    companion object {
        /** Runs each Runnable in the batch. */
        fun a(batch: Array<Any?>) = batch.forEach { (it as? Runnable)?.run() }
    }
}
