/*
 * Stand-in for Anko's AnkoInternals (Anko is not served): the two members the app's view DSL
 * calls, for a ViewManager that is a ViewGroup.
 */
package org.jetbrains.anko.internals

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

object AnkoInternals {
    fun getContext(manager: ViewManager): Context = when (manager) {
        is ViewGroup -> manager.context
        else -> throw IllegalArgumentException("$manager is not a ViewGroup")
    }

    fun <T : View> addView(manager: ViewManager, view: T) = when (manager) {
        is ViewGroup -> manager.addView(view)
        else -> throw IllegalArgumentException("$manager is not a ViewGroup")
    }
}
