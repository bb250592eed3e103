// Stand-in for the ad SDK's executor: queues jobs until drained.
package com.vungle.ads.internal.executor

class VungleThreadPoolExecutor {
    private val pending = ArrayDeque<Runnable>()
    fun execute(job: Runnable) { pending.addLast(job) }
    fun drain() { while (pending.isNotEmpty()) pending.removeFirst().run() }
}
