/*
 * Builds the BrowserViewModel factory from the fragment's URL and title arguments, with empty
 * strings when either is missing.
 */
package browser

internal class BrowserArgsProvider0(private val fragment: BrowserFragment) : () -> BrowserViewModelFactory {
    override fun invoke(): BrowserViewModelFactory {
        return BrowserViewModelFactory(
            fragment.requireArguments().getString("KEY_URL").orEmpty(),
            fragment.requireArguments().getString("KEY_TITLE").orEmpty(),
            fragment.navigator,
            fragment.resourceProvider
        )
    }
}
