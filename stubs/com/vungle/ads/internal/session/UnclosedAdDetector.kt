// Stand-in for the ad SDK's unclosed-ad detector: runs the work it was built with.
package com.vungle.ads.internal.session

class UnclosedAdDetector(private val work: () -> Unit) {
    companion object { fun a(detector: UnclosedAdDetector) = detector.work() }
}
