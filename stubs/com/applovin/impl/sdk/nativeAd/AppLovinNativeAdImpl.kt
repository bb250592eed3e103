// Stand-in for an ad SDK's native ad implementation: its obfuscated getter of asset slot 7.
package com.applovin.impl.sdk.nativeAd

import com.applovin.impl.tl

object AppLovinNativeAdImpl {
    @JvmStatic fun x(ad: tl): Any? = ad.assets[7]
}
