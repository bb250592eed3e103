// Stand-in for the ad SDK's analytics client and base ad: the ad runs the work it was built with.
package com.vungle.ads

import com.vungle.ads.internal.executor.VungleThreadPoolExecutor

class AnalyticsClient {
    companion object {
        /** Runs the executor's pending jobs: there are none, as nothing here queues one. */
        fun c(executor: VungleThreadPoolExecutor) = Unit
    }
}

class BaseAd(private val work: () -> Unit) {
    companion object { fun b(ad: BaseAd) = ad.work() }
}
