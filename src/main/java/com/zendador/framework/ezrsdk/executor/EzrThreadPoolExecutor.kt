/*
 * Builds ThreadPoolExecutors that all use EzrExecutor.DefaultThreadFactory under the name
 * "animation", so their threads are named ezr-animation-thread-N, numbered per pool. They differ
 * in core size, queue type and whether network access is banned on their threads.
 */
package com.zendador.framework.ezrsdk.executor

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object EzrThreadPoolExecutor {
    private const val ANIMATION_EXECUTOR_NAME = "animation"
    private val KEEP_ALIVE_TIME_MS = TimeUnit.SECONDS.toMillis(10)
    /**
     * Up to threadCount threads, which end after the keep-alive time idle. PriorityBlockingQueue
     * orders its elements, so tasks queued behind busy threads must be Comparable or queuing
     * fails with ClassCastException; the network ban is enabled for these threads.
     */
    fun newNetworkCacheExecutor(threadCount: Int, uncaughtThrowableStrategy: UncaughtThrowableStrategy?): ThreadPoolExecutor = ThreadPoolExecutor(
        threadCount,
        threadCount,
        KEEP_ALIVE_TIME_MS,
        TimeUnit.MILLISECONDS,
        PriorityBlockingQueue(),
        EzrExecutor.DefaultThreadFactory(ANIMATION_EXECUTOR_NAME, uncaughtThrowableStrategy, true)).apply { allowCoreThreadTimeOut(true) }

    /**
     * Fixed threadCount threads plus a queue of threadCount slots; e.g. with 2, two tasks run, two
     * wait and a fifth is rejected by the default abort policy. threadCount must be at least 1.
     */
    fun newSourceCacheExecutor(threadCount: Int, uncaughtThrowableStrategy: UncaughtThrowableStrategy?): ThreadPoolExecutor = ThreadPoolExecutor(
        threadCount,
        threadCount,
        0,
        TimeUnit.MILLISECONDS,
        ArrayBlockingQueue(threadCount),
        EzrExecutor.DefaultThreadFactory(ANIMATION_EXECUTOR_NAME, uncaughtThrowableStrategy, false))

    /**
     * No cap on thread count: each task is handed to an idle thread or a new one, and threads end
     * after the keep-alive time idle.
     */
    fun newUnlimitedSourceExecutor(uncaughtThrowableStrategy: UncaughtThrowableStrategy?): ThreadPoolExecutor = ThreadPoolExecutor(
        0,
        Integer.MAX_VALUE,
        KEEP_ALIVE_TIME_MS,
        TimeUnit.MILLISECONDS,
        SynchronousQueue(),
        EzrExecutor.DefaultThreadFactory(ANIMATION_EXECUTOR_NAME, uncaughtThrowableStrategy, false))
}
