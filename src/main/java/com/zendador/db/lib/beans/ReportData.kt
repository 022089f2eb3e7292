/*
 * Declares two top-level string constants whose values match their name suffixes.
 */
package com.zendador.db.lib.beans

import androidx.annotation.Keep

@Keep
const val FROME_CONTENT = "CONTENT"

@Keep
const val FROME_FIRST = "FIRST"
