// Stand-in for an ad SDK's file utility: object-stream provider.
package com.vungle.ads.internal.util

import java.io.InputStream
import java.io.ObjectInputStream

object FileUtility {
    fun interface ObjectInputStreamProvider { fun provideObjectInputStream(stream: InputStream): ObjectInputStream }

    @JvmStatic
    fun a(stream: InputStream): ObjectInputStream = ObjectInputStream(stream)
}
