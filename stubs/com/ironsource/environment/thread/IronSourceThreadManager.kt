// Stand-in for the ad SDK's thread manager: releases a waiting thread.
package com.ironsource.environment.thread

import java.util.concurrent.CountDownLatch

class IronSourceThreadManager {
    companion object { fun c(latch: CountDownLatch) = latch.countDown() }
}
