// Stand-in for the ad SDK's activity manager: runs the work it was built with.
package com.vungle.ads.internal.util

class ActivityManager(private val work: () -> Unit) {
    companion object { fun b(manager: ActivityManager) = manager.work() }
}
