// Stand-in for an ad SDK's image loader: its configuration builder and the loader it installs into.
package com.kwai.network.image

import android.content.Context
import java.util.concurrent.Executor

/**
 * Copies the builder's fields as they are, so unset executors, caches, downloader and decoder stay
 * null here; the library's build step fills in defaults for them.
 */
class ImageLoaderConfig(builder: Builder) {
    val taskExecutor = builder.taskExecutor
    val taskExecutorForCachedImages = builder.taskExecutorForCachedImages
    val taskDistributor = builder.taskDistributor
    val diskCache = builder.diskCache
    val memoryCache = builder.memoryCache
    val downloader = builder.downloader
    val decoder = builder.decoder
    val displayOptions = builder.displayOptions

    class Builder(context: Context) {
        val context: Context = context.applicationContext ?: context
        var threadPoolSize = 3
        var threadPriority = 3
        var tasksProcessingOrder = DEFAULT_PROCESSING_ORDER
        var taskExecutor: Executor? = null
        var taskExecutorForCachedImages: Executor? = null
        var taskDistributor: Executor? = null
        var customTaskExecutor = false
        var customTaskExecutorForCachedImages = false
        var diskCache: DiskCache? = null
        var diskCacheFileNameGenerator: FileNameGenerator? = null
        var diskCacheSize = 0L
        var diskCacheFileCount = 0
        var diskCacheDir: String? = null
        var memoryCache: MemoryCache? = null
        var memoryCacheSize = 0
        var keyedMemoryCacheEnabled = false
        var downloader: ImageDownloader? = null
        var decoder: ImageDecoder2? = null
        var lenientDecoding = false
        var displayOptions: ImageDisplayOptions? = null

        companion object {
            @JvmField
            val DEFAULT_PROCESSING_ORDER = TaskOrder.FIFO
        }
    }
}

class ImageLoader private constructor() {
    var config: ImageLoaderConfig? = null
        private set

    fun init(config: ImageLoaderConfig) {
        if (this.config == null) this.config = config else ImageLog.warn("ImageLoader is already initialized")
    }

    companion object {
        private val loader by lazy { ImageLoader() }

        @JvmStatic
        fun getInstance(): ImageLoader = loader
    }
}
