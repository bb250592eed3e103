// Stand-in for an ad SDK's obfuscated one-argument callback.
package com.yandex.mobile.ads.impl

fun interface mp<T> { fun a(value: T) }
