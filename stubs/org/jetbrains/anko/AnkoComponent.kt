/*
 * Stand-in for Anko's AnkoComponent and AnkoContext (Anko is not served): a component builds its
 * view for an owner in a context; the app's screen bases set that view as their content.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

class AnkoContext<out T>(val ctx: Context, val owner: T)
