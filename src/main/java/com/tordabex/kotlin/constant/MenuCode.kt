/*
 * Holds shared string constants that identify menu entries by code.
 */
package com.tordabex.kotlin.constant

object MenuCode {

    const val CodeStorePerformance = "mendianyeji"
}
