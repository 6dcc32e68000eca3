/*
 * Clears a fragment's view binding whenever the fragment's view lifecycle is destroyed. Once added
 * to the fragment lifecycle, onCreate watches the view-lifecycle-owner LiveData and gives each
 * emitted view lifecycle a one-shot observer that runs the delegate's onDestroy callback on the
 * binding and then nulls it.
 */
package com.lorrafen.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.compat.ViewBindingDelegate
import fragment.BaseFragment

/**
 * Helps to clear viewBinding instance when the fragment view should be destroyed.
 */
internal class ViewBindingLifecycleObserver(
    private val fragment: BaseFragment,
    private val delegate: ViewBindingDelegate<ViewBinding>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // Observing with the fragment as owner means each newly emitted view lifecycle owner gets
        // its own observer.
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { lifecycle ->
            lifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // The observer removes itself first, so it stays attached to no finished view
                    // lifecycle.
                    lifecycle.lifecycle.removeObserver(this)

                    // call onDestroy callback to deallocate resources, then clear viewBinding.
                    delegate.value?.let { delegate.onDestroy?.invoke(it) }
                    delegate.value = null
                }
            })
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
    }
}
