// Stand-in for an ad SDK's obfuscated native-ad asset getters (slots 0 to 6).
package com.applovin.impl.sdk.ad

import com.applovin.impl.tl

object b_2 {
    @JvmStatic fun F(ad: tl): Any? = ad.assets[0]
    @JvmStatic fun Q(ad: tl): Any? = ad.assets[1]
    @JvmStatic fun J(ad: tl): Any? = ad.assets[2]
    @JvmStatic fun W(ad: tl): Any? = ad.assets[3]
    @JvmStatic fun B(ad: tl): Any? = ad.assets[4]
    @JvmStatic fun N(ad: tl): Any? = ad.assets[5]
    @JvmStatic fun U(ad: tl): Any? = ad.assets[6]
    /** Maps the native ad through the mapper. */
    @JvmStatic fun C(mapper: app.function.Mapper, ad: tl): Any? = mapper.apply(ad)
}
