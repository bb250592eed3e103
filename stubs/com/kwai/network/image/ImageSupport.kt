// Stand-in for an ad SDK's image-loader helpers: logging, checks, cache dir, downloader, decoder, options, service.
package com.kwai.network.image

import android.content.Context
import android.util.Log
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

object ImageLog {
    @JvmStatic
    fun warn(message: String) = Log.w("ImageLoader", message)

    @JvmStatic
    fun error(e: Throwable) = Log.e("ImageLoader", e.message, e)
}

object Preconditions {
    @JvmStatic
    fun checkNotNull(value: Any?, message: String) = value ?: throw NullPointerException(message)
}

object SdkFileUtils {
    @JvmStatic
    fun getBaseCacheDir(context: Context): File = context.externalCacheDir ?: context.cacheDir

    @JvmStatic
    fun configureConnection(conn: HttpURLConnection) {
        conn.useCaches = false
        conn.instanceFollowRedirects = true
    }
}

open class ImageDownloader(val context: Context, val connectTimeout: Int = 5000, val readTimeout: Int = 20000) {
    /**
     * Any URI is opened as an HTTP connection, and a non-HTTP one fails the cast; the library's
     * downloader also reads local URIs and returns a stream.
     */
    open fun getStream(imageUri: String, extra: Any?): HttpURLConnection =
        (URL(imageUri).openConnection() as HttpURLConnection).also {
            it.connectTimeout = connectTimeout
            it.readTimeout = readTimeout
        }
}

class ImageDecoder2(val lenientDecoding: Boolean)

class ImageDisplayOptions(builder: Builder) {
    class Builder
}

interface MediaUtils

class ImageServiceImpl : MediaUtils
