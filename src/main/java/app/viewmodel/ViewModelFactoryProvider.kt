/*
 * Binds a fragment-to-factory function to one fragment, so that each call returns the factory for
 * that receiver.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val factoryProvider: (ConsentFragment) -> ViewModelProvider.Factory,
    public val receiver: ConsentFragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = factoryProvider.invoke(receiver)
}
