/*
 * Supplies creation extras by resolving the lazy owner on each call. If the owner is a
 * HasDefaultViewModelProviderFactory, its default extras are returned; otherwise the result is
 * CreationExtras.Empty.
 */
package app.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class ViewModelExtrasProvider(private val ownerLookup: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val storeOwner = ownerLookup.value
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
