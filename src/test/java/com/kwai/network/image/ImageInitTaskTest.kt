/*
 * A single Robolectric test runs ImageInitTask.initialize and reads back what it installed on the
 * ImageLoader singleton. It expects a size-limited disk cache under the SDK cache directory with
 * hashed file names, and an LRU memory cache sized from the device memory class. It also checks
 * the downloader's connect and read timeouts.
 */
package com.kwai.network.image

import android.app.ActivityManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageInitTaskTest {
    @Test
    fun initializeInstallsTheLoaderConfiguration() {
        val context = RuntimeEnvironment.getApplication()
        ImageInitTask().initialize(context)
        val config = ImageLoader.getInstance().config!!
        val disk = config.diskCache as LimitedDiskCache
        assertEquals(File(SdkFileUtils.getBaseCacheDir(context), "ksad-images"), disk.cacheDir)
        // 50 MiB: 50 × 1024 × 1024 = 52,428,800 bytes.
        assertEquals(50L * 1024 * 1024, disk.maxSize)
        assertTrue(disk.fileNameGenerator is HashCodeNameGenerator)
        val memory = (config.memoryCache as KeyedMemoryCache).cache as LruMemoryCache
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // One eighth of the memory class in bytes. For a memory class of 64, that is 64 × 1048576
        // / 8 = 8,388,608.
        assertEquals(am.memoryClass * 1048576 / 8, memory.maxSize)
        assertEquals(listOf(5000, 20000), config.downloader!!.let { listOf(it.connectTimeout, it.readTimeout) })
    }
}
