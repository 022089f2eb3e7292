/*
 * The base of the app's view models, and how a screen base finds the view model class its subclass
 * names as type argument.
 */
package com.zendador.framework.components.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import java.lang.reflect.ParameterizedType

open class BaseViewModel(application: Application) : AndroidViewModel(application)

/**
 * The type argument that [owner]'s class gives to the generic [base] class.
 */
@Suppress("UNCHECKED_CAST")
internal fun <VM : BaseViewModel> viewModelClass(owner: Any, base: Class<*>): Class<VM> {
    var cls: Class<*> = owner.javaClass
    while (cls.superclass != base) cls = cls.superclass
    return (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
}
