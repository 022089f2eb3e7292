/*
 * Rules for phone numbers by area and for new passwords.
 */
package com.tordabex.utils

object UserPhoneUtils {

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    fun regexPhone(phone: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(phone)

    /**
     * 中国香港手机号：5、6、9 开头，共 8 位
     */
    fun regexHongKongPhone(phone: String): Boolean = Regex("^[569]\\d{7}$").matches(phone)

    /**
     * 中国澳门手机号：6 开头，共 8 位
     */
    fun regexMacaoPhone(phone: String): Boolean = Regex("^6\\d{7}$").matches(phone)

    /**
     * 中国台湾手机号：09 开头共 10 位，或省去开头的 0 共 9 位
     */
    fun regexTaiWanPhone(phone: String): Boolean = Regex("^0?9\\d{8}$").matches(phone)

    /**
     * 密码必须同时包含字母和数字
     */
    fun regexPwd(pwd: String): Boolean = pwd.any { it in 'a'..'z' || it in 'A'..'Z' } && pwd.any { it in '0'..'9' }

    /**
     * 密码中有 4 个或更多连续递增或递减的字符（如 1234、abcd、4321）时过于简单
     */
    fun isContinuousChar(pwd: String): Boolean {
        var up = 1
        var down = 1
        for (i in 1 until pwd.length) {
            up = if (pwd[i] - pwd[i - 1] == 1) up + 1 else 1
            down = if (pwd[i - 1] - pwd[i] == 1) down + 1 else 1
            if (up >= 4 || down >= 4) return true
        }
        return false
    }
}
