// Stand-in for the ad SDK's executor: nothing here queues a job on it.
package com.vungle.ads.internal.executor

class VungleThreadPoolExecutor
