/*
 * Pins UserPhoneUtils' phone checks for four regions, and its password rules, to sample inputs;
 * each list pairs expected results with inputs in order.
 */
package com.tordabex.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class UserPhoneUtilsTest {

    @Test
    fun phoneNumbersByArea() {
        // Eleven digits starting with 13 pass; a second digit of 2, only ten digits, or a leading
        // 2 each fail.
        assertEquals(listOf(true, false, false, false),
            listOf("13812345678", "12812345678", "1381234567", "23812345678").map { UserPhoneUtils.regexPhone(it) })
        assertEquals(listOf(true, true, false, false),
            listOf("51234567", "91234567", "41234567", "5123456").map { UserPhoneUtils.regexHongKongPhone(it) })
        assertEquals(listOf(true, false), listOf("61234567", "51234567").map { UserPhoneUtils.regexMacaoPhone(it) })
        assertEquals(listOf(true, true, false), listOf("0912345678", "912345678", "0812345678").map { UserPhoneUtils.regexTaiWanPhone(it) })
    }

    @Test
    fun passwordsNeedLettersAndDigitsAndNoRunOfFour() {
        assertEquals(listOf(true, false, false), listOf("ab12cd34", "abcdefgh", "12345678").map { UserPhoneUtils.regexPwd(it) })
        // Runs of four, rising or falling, in letters or in digits count as continuous;
        // alternating letters and digits do not.
        assertEquals(listOf(true, true, true, false),
            listOf("xy1234zz", "abcd9x8y", "q9876x1z", "a1b2c3d4").map { UserPhoneUtils.isContinuousChar(it) })
    }
}
