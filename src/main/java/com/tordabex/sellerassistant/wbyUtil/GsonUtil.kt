/*
 * Number text for the date pickers.
 */
package com.tordabex.sellerassistant.wbyUtil

object GsonUtil {

    /**
     * At least two digits: 5 gives "05", 2024 gives "2024"
     */
    fun int2string(value: Int): String = String.format("%02d", value)
}
