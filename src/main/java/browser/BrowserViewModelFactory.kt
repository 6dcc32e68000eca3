/*
 * Creates the BrowserViewModel with the URL, title, navigator and resource provider it was built
 * with, and rejects any other class.
 */
package browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import navigation.Navigator
import resources.ResourceProvider

internal class BrowserViewModelFactory(
    private val url: String,
    private val title: String,
    private val navigator: Navigator,
    private val resourceProvider: ResourceProvider,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel returns a
        // BrowserViewModel too.
        modelClass.isAssignableFrom(BrowserViewModel::class.java) -> BrowserViewModel(url, title, navigator, resourceProvider) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class")
    }
}
