/*
 * Wraps an ExecutorService so that every call goes unchanged to the delegate, and supplies the
 * thread factory used by the pools in EzrThreadPoolExecutor. The factory numbers each thread it
 * creates. Once a thread starts, it sets its own priority and may install a StrictMode network
 * ban. It then runs the task inside a catch that passes any escaping Throwable to an optional
 * UncaughtThrowableStrategy.
 */
package com.zendador.framework.ezrsdk.executor

import android.os.StrictMode
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

class EzrExecutor(private var delegate: ExecutorService) : ExecutorService {
    class DefaultThreadFactory(
        private val name: String,
        val uncaughtThrowableStrategy: UncaughtThrowableStrategy?,
        val preventNetworkOperations: Boolean
    ) : ThreadFactory {
        companion object {
            private const val DEFAULT_PRIORITY = 9
        }

        /**
         * Incremented only inside the synchronized newThread, so concurrent callers get distinct
         * suffixes: ezr-<name>-thread-0, then -1, and so on, counted per factory.
         */
        private var threadNum: Int = 0

        @Synchronized
        override fun newThread(runnable: Runnable): Thread {
            val result = object : Thread(runnable, "ezr-" +
                    "$name-thread-$threadNum") {
                override fun run() {
                    // This runs on the new thread itself, so Process.setThreadPriority, which acts
                    // on the calling thread, affects only this worker.
                    android.os.Process.setThreadPriority(DEFAULT_PRIORITY)
                    if (this@DefaultThreadFactory.preventNetworkOperations) {
                        // With penaltyDeath, any network access detected on this worker crashes
                        // the process instead of only being reported.
                        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
                    }
                    // Catching here keeps the Throwable from reaching the thread's
                    // uncaught-exception handler; if the strategy is null it is dropped and the
                    // thread ends normally.
                    try {
                        super.run()
                    } catch (throwable: Throwable) {
                        val uncaughtThrowableStrategy = this@DefaultThreadFactory.uncaughtThrowableStrategy
                        uncaughtThrowableStrategy?.handle(throwable)
                    }
                }
            }
            threadNum++
            return result
        }
    }

    /**
     * Every ExecutorService method from here on forwards to delegate with nothing added, so
     * lifecycle and task behavior are exactly those of the wrapped service.
     */
    override fun execute(command: Runnable?) = delegate.execute(command)

    override fun <T : Any?> invokeAny(tasks: Collection<Callable<T>?>?): T = delegate.invokeAny(tasks)

    override fun <T : Any?> invokeAny(tasks: Collection<Callable<T>?>?, timeout: Long, unit: TimeUnit?): T = delegate.invokeAny(tasks, timeout, unit)

    override fun isTerminated(): Boolean = delegate.isTerminated

    override fun <T : Any?> invokeAll(tasks: Collection<Callable<T>?>?): MutableList<Future<T>> = delegate.invokeAll(tasks)

    override fun <T : Any?> invokeAll(tasks: Collection<Callable<T>?>?, timeout: Long, unit: TimeUnit?): MutableList<Future<T>> = delegate.invokeAll(tasks, timeout, unit)

    override fun <T : Any?> submit(task: Callable<T>?): Future<T> = delegate.submit(task)

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> = delegate.submit(task, result)

    override fun shutdown() = delegate.shutdown()

    override fun submit(task: Runnable): Future<*> = delegate.submit(task)

    override fun shutdownNow(): MutableList<Runnable> = delegate.shutdownNow()

    override fun isShutdown(): Boolean = delegate.isShutdown

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean = delegate.awaitTermination(timeout, unit)
}
