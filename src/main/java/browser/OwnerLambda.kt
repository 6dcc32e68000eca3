/*
 * Returns whatever owner the wrapped function produces, calling it on every invoke.
 */
package browser

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerLambda0(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
