// Stand-in for the ad SDK's native ad: runs the work it was built with.
package com.ironsource.mediationsdk.ads.nativead

class LevelPlayNativeAd(private val work: () -> Unit) {
    companion object { fun d(ad: LevelPlayNativeAd) = ad.work() }
}
