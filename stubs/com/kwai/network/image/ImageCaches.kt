// Stand-in for an ad SDK's image caches and cache-file naming (constructed by the init task only).
package com.kwai.network.image

import java.io.File
import java.io.IOException

interface FileNameGenerator

class HashCodeNameGenerator : FileNameGenerator

class Md5NameGenerator : FileNameGenerator

class HashKeyGenerator

/** Image files go to cacheDir, named by the generator; reserveDir is the fallback. */
abstract class DiskCache(val cacheDir: File, val reserveDir: File?, val fileNameGenerator: FileNameGenerator?)

class UnlimitedDiskCache(cacheDir: File, reserveDir: File?, gen: FileNameGenerator?) : DiskCache(cacheDir, reserveDir, gen)

class LimitedDiskCache @Throws(IOException::class) constructor(
    cacheDir: File, reserveDir: File?, gen: FileNameGenerator?, val maxSize: Long, val maxFileCount: Int
) : DiskCache(cacheDir, reserveDir, gen) {
    init {
        if (!cacheDir.isDirectory && !cacheDir.mkdirs()) throw IOException("Cannot create $cacheDir")
    }
}

interface MemoryCache

class LruMemoryCache(val maxSize: Int) : MemoryCache

/** The wrapped cache, its entries stored under generated keys. */
class KeyedMemoryCache(val cache: MemoryCache?, val keys: HashKeyGenerator) : MemoryCache
