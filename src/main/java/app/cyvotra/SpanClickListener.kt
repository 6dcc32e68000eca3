package app.cyvotra

/** A click on a link of the page's text goes to the page's view model. */
internal class SpanClickListener(
    private val fragment: ConsentRequestFragment,
    private val state: ConsentPage,
) : (String) -> Unit {
    override fun invoke(url: String) {
        if (fragment.getViewModel().state.value == state) fragment.getViewModel().onLinkClick(url)
    }
}
