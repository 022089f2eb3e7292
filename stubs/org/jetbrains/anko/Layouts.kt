/*
 * Stand-in for Anko's layout size constants (Anko is not served).
 */
package org.jetbrains.anko

import android.view.ViewGroup

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
