/*
 * Builds an image loader configuration and initializes the image loader singleton with it, then
 * registers ImageServiceImpl under MediaUtils in ServiceManager. initialize first sets custom
 * executors, a distributor, a hash-based disk file name generator, a 50 MiB disk cache size, LIFO
 * order, a cache directory and a downloader that encodes image URIs. It then fills each of those
 * settings that is still null with a default before building ImageLoaderConfig. Each warning check
 * reads builder state before the assignment after it, so moving a setter changes which warnings
 * fire.
 */
package com.kwai.network.image

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import com.kuaishou.commercial.utility.ioc.ServiceManager
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

@TaskPriority(Priority.Level.MAX)
open class ImageInitTask : BaseTask() {

    override fun getTaskId(): Int {
        return 1002002
    }

    /**
     * Appends e.toString(), or nothing after "t = " when e is null.
     */
    override fun buildErrorMessage(e: Throwable?): String {
        return "图片库初始化失败。t = ${e?.toString() ?: ""}"
    }

    override fun initialize(context: Context) {

        val builder = ImageLoaderConfig.Builder(context.applicationContext)
        val taskExecutor = ExecutorPools.createTaskExecutor()
        // Warns when pool size, priority or processing order differ from 3, 3 and the default
        // order, because once a custom executor is present the later null check never builds an
        // executor from those settings.
        if (builder.threadPoolSize != 3
                || builder.threadPriority != 3
                || builder.tasksProcessingOrder != ImageLoaderConfig.Builder.DEFAULT_PROCESSING_ORDER) {
            ImageLog.warn(
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap " +
                            "taskExecutor() and taskExecutorForCachedImages() calls.")
        }
        // With taskExecutor set, the fallback further down skips createExecutor and sets
        // customTaskExecutor to true instead.
        builder.taskExecutor = taskExecutor

        val taskExecutorForCachedImages = ExecutorPools.createTaskExecutorForCachedImages()
        // Repeats the same check before the cached-image executor is assigned.
        if (builder.threadPoolSize != 3
                || builder.threadPriority != 3
                || builder.tasksProcessingOrder != ImageLoaderConfig.Builder.DEFAULT_PROCESSING_ORDER) {
            ImageLog.warn(
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap " +
                            "taskExecutor() and taskExecutorForCachedImages() calls.")
        }
        builder.taskExecutorForCachedImages = taskExecutorForCachedImages

        // Requires ExecutorPools.distributor to be set before a distributor is created; the second
        // argument is the label passed with the check.
        Preconditions.checkNotNull(ExecutorPools.distributor, "forKsImageLoaderTaskDistributor")
        val taskDistributor = ExecutorPools.createDistributor(
                "imageLoaderDistributor", ExecutorPools.DefaultDistributorFactory()
        )
        builder.taskDistributor = taskDistributor

        // Causes the memory cache chosen below, whether preset or built, to be wrapped in
        // KeyedMemoryCache with HashKeyGenerator.
        builder.keyedMemoryCacheEnabled = true
        val diskCacheFileNameGenerator = HashCodeNameGenerator()
        // Warns only when a disk cache object already exists, since the disk cache block below
        // runs only when diskCache is null and would then ignore this name generator and size.
        if (builder.diskCache != null) {
            ImageLog.warn(
                    "diskCache() and diskCacheFileNameGenerator() calls overlap each other"
            )
        }
        builder.diskCacheFileNameGenerator = diskCacheFileNameGenerator
        // 50 * 1024 * 1024 = 52,428,800 bytes, computed in Long; being positive, it makes the
        // later code try LimitedDiskCache first.
        val maxCacheSize = 50L * 1024 * 1024
        if (builder.diskCache != null) {
            ImageLog.warn(
                    "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other"
            )
        }
        builder.diskCacheSize = maxCacheSize
        val taskOrder = TaskOrder.LIFO
        // Both executors were assigned just above, so this warning is logged whenever either of
        // them is non-null.
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            ImageLog.warn(
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap " +
                            "taskExecutor() and taskExecutorForCachedImages() calls."
            )
        }
        // LIFO only affects executors built from builder settings, which are not built while the
        // custom executors are non-null.
        builder.tasksProcessingOrder = taskOrder
        // Setting diskCacheDir here keeps the externalCacheDir fallback below from being used.
        val diskCacheDir = SdkFileUtils.getBaseCacheDir(context)
        builder.diskCacheDir = diskCacheDir.path

        builder.downloader = object : ImageDownloader(context) {
            override fun getStream(imageUri: String, extra: Any?): HttpURLConnection {
                val encodedImageUri = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%")
                // openConnection does not connect yet, so configuration and timeouts can still be
                // applied before the caller reads the stream.
                val conn = URL(encodedImageUri).openConnection() as HttpURLConnection
                SdkFileUtils.configureConnection(conn)
                conn.connectTimeout = this.connectTimeout
                conn.readTimeout = this.readTimeout
                return conn
            }
        }

        val imageLoader = ImageLoader.getInstance()
        // A preset executor is kept and flagged as custom rather than replaced.
        if (builder.taskExecutor == null) {
            builder.taskExecutor = TaskExecutors.createExecutor(
                    builder.threadPoolSize,
                    builder.threadPriority,
                    builder.tasksProcessingOrder
            )
        } else {
            builder.customTaskExecutor = true
        }

        if (builder.taskExecutorForCachedImages == null) {
            builder.taskExecutorForCachedImages = TaskExecutors.createExecutor(
                    builder.threadPoolSize,
                    builder.threadPriority,
                    builder.tasksProcessingOrder
            )
        } else {
            builder.customTaskExecutorForCachedImages = true
        }

        // Fallback pool of normal-priority threads whose names start with "uil-pool-d-"; it is
        // used only when createDistributor returned null.
        if (builder.taskDistributor == null) {
            builder.taskDistributor = Executors.newCachedThreadPool(PoolThreadFactory(Thread.NORM_PRIORITY, "uil-pool-d-"))
        }

        if (builder.diskCache == null) {
            if (builder.diskCacheFileNameGenerator == null) {
                builder.diskCacheFileNameGenerator = Md5NameGenerator()
            }
            if (builder.diskCacheDir == null) {
                // The !! throws NullPointerException when externalCacheDir is null, for example
                // when external storage is unavailable.
                builder.diskCacheDir = builder.context.externalCacheDir!!.path
            }
            val diskCacheFileNameGenerator = builder.diskCacheFileNameGenerator
            val diskCacheSize = builder.diskCacheSize
            val diskCacheFileCount = builder.diskCacheFileCount
            val diskCacheDir = builder.diskCacheDir
            // Images go into a "ksad-images" subfolder when it exists or can be created
            var imageStorageDir = File(diskCacheDir)
            val imagesSubDir = File(imageStorageDir, "ksad-images")
            if (imagesSubDir.exists() || imagesSubDir.mkdir()) {
                imageStorageDir = imagesSubDir
            }
            var diskCache: DiskCache? = null
            // A limited cache is tried only when the size or the file count is positive; with the
            // 50 MiB size set above, this branch runs.
            if (diskCacheSize > 0 || diskCacheFileCount > 0) {
                val cacheImagesDir = File(diskCacheDir, "ksad-images")
                // Uses the ksad-images subfolder as base, or the plain cache directory when the
                // subfolder is missing and mkdir fails.
                val diskCacheBaseDir =
                        if (!cacheImagesDir.exists() && !cacheImagesDir.mkdir()) File(diskCacheDir) else cacheImagesDir
                // An IOException from the constructor is logged and leaves diskCache null, so the
                // unlimited cache below is used instead.
                try {
                    diskCache = LimitedDiskCache(
                            diskCacheBaseDir, imageStorageDir, diskCacheFileNameGenerator, diskCacheSize, diskCacheFileCount
                    )
                } catch (e: IOException) {
                    ImageLog.error(e)
                }
            }
            if (diskCache == null) {
                // The unlimited fallback always uses the plain cache directory as its base, with
                // imageStorageDir as the second directory.
                diskCache = UnlimitedDiskCache(File(diskCacheDir), imageStorageDir, diskCacheFileNameGenerator)
            }
            builder.diskCache = diskCache
        }
        if (builder.memoryCache == null) {
            val appContext = builder.context
            var memoryCacheSize = builder.memoryCacheSize
            if (memoryCacheSize == 0) {
                // An eighth of the app's memory class, using the large heap class when enabled
                val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryClass = activityManager.memoryClass
                // Example: a memory class of 256 gives 256 * 1048576 / 8 = 33,554,432 bytes (32
                // MiB); the product is an Int, so it stays in range only for classes below 2048.
                memoryCacheSize = (if ((appContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) activityManager.largeMemoryClass else memoryClass) *
                        1048576 / 8
            }
            builder.memoryCache = LruMemoryCache(memoryCacheSize)
        }
        if (builder.keyedMemoryCacheEnabled) {
            builder.memoryCache =
                    KeyedMemoryCache(builder.memoryCache, HashKeyGenerator())
        }
        if (builder.downloader == null) {
            // Default timeouts of 5000 and 20000; this is skipped here because a downloader was
            // assigned above.
            builder.downloader = ImageDownloader(builder.context, 5000, 20000)
        }
        if (builder.decoder == null) {
            builder.decoder = ImageDecoder2(builder.lenientDecoding)
        }
        if (builder.displayOptions == null) {
            builder.displayOptions = ImageDisplayOptions(ImageDisplayOptions.Builder())
        }
        // Every setting above must be filled in before this point, because the config is built
        // from the builder's state at this moment.
        imageLoader.init(ImageLoaderConfig(builder))
        // Registration happens only after init returns, so an exception anywhere above leaves the
        // service unregistered.
        ServiceManager.register(MediaUtils::class.java, ImageServiceImpl())
    }

    override fun getName(): String = "ImageInitTask"
}
