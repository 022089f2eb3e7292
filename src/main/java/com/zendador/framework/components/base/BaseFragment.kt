/*
 * The base of fragments with a view model: creates the view model the subclass names as
 * viewModel, makes the view from its Anko component or else from its layout id, and calls
 * initView once the view exists.
 */
package com.zendador.framework.components.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    var viewModel: VM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))
            .get(viewModelClass(this, BaseFragment::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val component = initAnkoContentView(inflater, container, savedInstanceState)
        if (component != null) {
            return component.createView(AnkoContext(requireContext(), requireContext()))
        }
        return initContentView(inflater, container, savedInstanceState)?.let { inflater.inflate(it, container, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    abstract fun initAnkoContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AnkoComponent<Context>?

    abstract fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int?

    open fun initView() {
    }
}
