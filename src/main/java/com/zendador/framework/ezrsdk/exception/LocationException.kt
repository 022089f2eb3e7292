/*
 * Logs the given values by handing them, as one array, to LogUtils.e at error level.
 */
package com.zendador.framework.ezrsdk.exception

import com.zendador.framework.ezrsdk.log.LogUtils

/**
 * 定位权限未获取异常
 */
@Throws(RuntimeException::class)
fun localPermission(vararg ext: Any) {
    LogUtils.e(ext)
}
