/*
 * Covers the executor helpers: DefaultThreadFactory's thread names and its hand-off of uncaught
 * throwables to a strategy. It also checks that the source cache pool refuses work beyond a fixed
 * capacity, and that the network and unlimited pools run two tasks at the same time.
 */
package com.zendador.framework.ezrsdk.executor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EzrThreadPoolExecutorTest {

    @Test
    fun threadsAreNumberedPerFactory() {
        // Each factory keeps its own counter from 0, so names run ezr-<name>-thread-<n> separately
        // per factory.
        val first = EzrExecutor.DefaultThreadFactory("a", null, false)
        val second = EzrExecutor.DefaultThreadFactory("b", null, false)
        assertEquals("ezr-a-thread-0", first.newThread {}.name)
        assertEquals("ezr-a-thread-1", first.newThread {}.name)
        assertEquals("ezr-b-thread-0", second.newThread {}.name)
    }

    @Test
    fun aThrowingTaskReachesTheStrategy() {
        val failure = IllegalStateException("boom")
        var handled: Throwable? = null
        val factory = EzrExecutor.DefaultThreadFactory("s", object : UncaughtThrowableStrategy {
            override fun handle(t: Throwable) {
                handled = t
            }
        }, true)
        val thread = factory.newThread { throw failure }
        thread.start()
        // join makes the thread's end, and with it the strategy call, visible before the
        // assertion; the very same throwable must arrive.
        thread.join()
        assertSame(failure, handled)
    }

    @Test(expected = RejectedExecutionException::class)
    fun theFixedPoolRefusesAFifthTaskWithTwoThreads() {
        val pool = EzrExecutor(EzrThreadPoolExecutor.newSourceCacheExecutor(2, null))
        val release = CountDownLatch(1)
        try {
            // With two threads, four tasks blocked on the latch are accepted and the fifth is
            // expected to be rejected. finally releases the latch so those threads can end.
            repeat(4) { pool.execute { release.await() } }
            pool.execute {}
        } finally {
            release.countDown()
            pool.shutdown()
        }
    }

    /** a task that a priority queue can hold */
    private class Task(val block: () -> Unit) : Runnable, Comparable<Task> {
        override fun run() = block()

        /**
         * Every task compares equal, so a priority queue puts no order among them.
         */
        override fun compareTo(other: Task) = 0
    }

    @Test
    fun theNetworkAndUnlimitedPoolsRunTasksSideBySide() {
        for (pool in listOf(EzrThreadPoolExecutor.newNetworkCacheExecutor(2, null), EzrThreadPoolExecutor.newUnlimitedSourceExecutor(null))) {
            val running = CountDownLatch(2)
            // Each task counts down and then waits for the other, so the latch reaches zero only
            // if both run at once; otherwise the main wait times out after five seconds.
            repeat(2) { pool.execute(Task { running.countDown(); running.await(5, TimeUnit.SECONDS) }) }
            assertTrue(running.await(5, TimeUnit.SECONDS))
            pool.shutdown()
        }
    }
}
