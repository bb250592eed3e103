// Stand-in for the ad SDK's ad loader: runs the work it was built with.
package com.vungle.ads.internal.load

class BaseAdLoader(private val work: () -> Unit) {
    companion object { fun a(loader: BaseAdLoader) = loader.work() }
}
