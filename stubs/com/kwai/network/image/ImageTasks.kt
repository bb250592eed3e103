// Stand-in for an ad SDK's init-task framework and image-loader thread pools.
package com.kwai.network.image

import android.content.Context
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class Priority {
    enum class Level { MAX }
}

@Retention(AnnotationRetention.RUNTIME)
annotation class TaskPriority(val value: Priority.Level)

abstract class BaseTask {
    abstract fun getTaskId(): Int
    abstract fun buildErrorMessage(e: Throwable?): String
    abstract fun initialize(context: Context)
    abstract fun getName(): String
}

enum class TaskOrder { FIFO, LIFO }

/** Threads named prefix + number, at the given priority (1 lowest .. 10 highest). */
class PoolThreadFactory(private val priority: Int, private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger(1)
    override fun newThread(r: Runnable) = Thread(r, prefix + count.getAndIncrement()).also {
        it.isDaemon = false
        it.priority = priority
    }
}

object TaskExecutors {
    @JvmStatic
    fun createExecutor(poolSize: Int, priority: Int, order: TaskOrder): ExecutorService {
        val queue: BlockingQueue<Runnable> = if (order == TaskOrder.LIFO) object : LinkedBlockingDeque<Runnable>() {
            override fun offer(e: Runnable) = offerFirst(e)
        } else LinkedBlockingQueue()
        return ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, queue, PoolThreadFactory(priority, "uil-pool-"))
    }
}

object ExecutorPools {
    class DefaultDistributorFactory {
        fun create(name: String): ExecutorService = Executors.newCachedThreadPool(PoolThreadFactory(Thread.NORM_PRIORITY, "$name-"))
    }

    @JvmStatic
    val distributor: Executor by lazy { createDistributor("forKsImageLoaderTaskDistributor", DefaultDistributorFactory()) }

    @JvmStatic
    fun createTaskExecutor(): Executor = TaskExecutors.createExecutor(3, 3, TaskOrder.FIFO)

    @JvmStatic
    fun createTaskExecutorForCachedImages(): Executor = TaskExecutors.createExecutor(3, 3, TaskOrder.FIFO)

    @JvmStatic
    fun createDistributor(name: String, factory: DefaultDistributorFactory): ExecutorService = factory.create(name)
}
