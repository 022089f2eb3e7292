/*
 * Declares one callback that receives the clicked View.
 */
package com.tencent.im.view

import android.view.View

interface BackOnClick {
    fun onClick(view: View)
}
