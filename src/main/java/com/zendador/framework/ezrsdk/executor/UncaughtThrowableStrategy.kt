/*
 * Callback that EzrExecutor's thread factory calls on the worker thread with any Throwable a task
 * lets escape.
 */
package com.zendador.framework.ezrsdk.executor

interface UncaughtThrowableStrategy {
    fun handle(t: Throwable)
}
