/*
 * Supplies one shared link movement method. After the platform handles each touch, it marks as
 * pressed exactly the LinkSpans that overlap the text's current selection, which LinkSpan uses to
 * draw.
 */
package consent.ui.span

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

internal class LinkMovementHelper private constructor() : LinkMovementMethod() {

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls build a single instance.
         */
        private val lazyInstance: Lazy<LinkMovementHelper> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LinkMovementHelper() }

        internal val instance: LinkMovementHelper
            get() = lazyInstance.value
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent) =
        super.onTouchEvent(widget, buffer, event)
            .also {
                // Clearing every span first keeps a span from staying pressed once the selection
                // moves off it; the touch result from super is returned unchanged.
                buffer.getSpans(0, buffer.length, LinkSpan::class.java).forEach { span ->
                    span.pressed = false
                }

                buffer.getSpans(
                    Selection.getSelectionStart(buffer),
                    Selection.getSelectionEnd(buffer),
                    LinkSpan::class.java
                ).forEach { span ->
                    span.pressed = true
                }
            }
}
