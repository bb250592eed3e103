// Stand-in for the ad SDK's analytics client and base ad: each runs the work it was built with.
package com.vungle.ads

import com.vungle.ads.internal.executor.VungleThreadPoolExecutor

class AnalyticsClient {
    companion object {
        /** Runs the executor's pending jobs. */
        fun c(executor: VungleThreadPoolExecutor) = executor.drain()
    }
}

class BaseAd(private val work: () -> Unit) {
    companion object { fun b(ad: BaseAd) = ad.work() }
}
