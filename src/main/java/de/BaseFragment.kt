package de

import androidx.annotation.LayoutRes
import base.ConsentStore

/** A consent screen with its [viewModel] as its store. */
abstract class BaseFragment<VM : ConsentStore<*>>(@LayoutRes layoutId: Int) : ui.BaseFragment<VM>(layoutId) {

    abstract val viewModel: VM

    override val store: ConsentStore<*>
        get() = viewModel
}

typealias BaseViewModel = ConsentStore<*>
