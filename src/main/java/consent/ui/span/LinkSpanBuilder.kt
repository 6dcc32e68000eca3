/*
 * Copies text, replacing each URLSpan with a LinkSpan that keeps its URL, range and flags and
 * sends clicks to the given listener.
 */
package consent.ui.span

import android.text.SpannableStringBuilder
import android.text.style.URLSpan

internal class LinkSpanBuilder(
    text: CharSequence,
    private val clickListener: (String) -> Unit
) : SpannableStringBuilder(text) {

    init {
        getSpans(0, length, URLSpan::class.java).forEach { span ->
            setSpan(
                LinkSpan(span.url, clickListener),
                getSpanStart(span),
                getSpanEnd(span),
                getSpanFlags(span)
            )
            // getSpans returned an array up front, so removing spans while iterating it skips
            // none.
            removeSpan(span)
        }
    }
}
