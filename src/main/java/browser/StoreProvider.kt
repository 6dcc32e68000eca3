/*
 * Supplies the browser fragment itself as the view model store owner.
 */
package browser

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreProvider0(private val fragment: BrowserFragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}
