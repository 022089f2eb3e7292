/*
 * The base of screens with a view model: creates the view model the subclass names, sets the
 * content from its Anko component or else from its layout id, then calls initView.
 */
package com.zendador.framework.components.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    var viewModel: VM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(viewModelClass(this, BaseActivity::class.java))
        val component = initAnkoContentView(savedInstanceState)
        if (component != null) {
            setContentView(component.createView(AnkoContext(this, this)))
        } else {
            initContentView(savedInstanceState)?.let { setContentView(it) }
        }
        initView()
    }

    abstract fun initAnkoContentView(savedInstanceState: Bundle?): AnkoComponent<BaseActivity<VM>>?

    abstract fun initContentView(savedInstanceState: Bundle?): Int?

    open fun initView() {
    }
}
