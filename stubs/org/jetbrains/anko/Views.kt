/*
 * Stand-in for Anko's view padding properties (Anko is not served): the two the app reads.
 */
package org.jetbrains.anko

import android.view.View

val View.rightPadding: Int get() = paddingRight

val View.bottomPadding: Int get() = paddingBottom
