/*
 * Hands all given values, as one array, to LogUtils.e so they are logged at error level.
 */
package com.zendador.framework.ezrsdk.exception

import com.zendador.framework.ezrsdk.log.LogUtils

/**
 * 不好处理的异常，无法进一步预处理的
 */
@Throws(RuntimeException::class)
fun notChange(vararg ext: Any) {
    LogUtils.e(ext)
}
