// Stand-in for the ad SDK's measurement injector: runs the work it was built with.
package com.vungle.ads.internal.omsdk

class OMInjector(private val work: () -> Unit) {
    companion object { fun a(injector: OMInjector) = injector.work() }
}
