/*
 * An abstract LinearLayout base that forwards all four standard view constructors. It keeps the
 * construction Context in a protected field for subclasses.
 */
package com.tencent.im.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class BaseGallery :LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * This is read from the view's own context after the super constructor returns, so it equals
     * the Context passed to whichever constructor ran.
     */
    protected var mContext: Context = context

}
