/*
 * A clickable span that reports its URL to the click listener and draws without underline, taking
 * its colour from the paint's link colour; LinkMovementHelper sets pressed.
 */
package consent.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.ColorUtils

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
internal class LinkSpan(
    private val url: String,
    private val clickListener: (String) -> Unit
) : ClickableSpan() {

    var pressed = false

    override fun onClick(widget: View) {
        clickListener.invoke(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // Read only at draw time, so a change to pressed shows on the next redraw.
        if (pressed) {
            ds.color = ds.linkColor
        } else {
            ds.color = ColorUtils.setAlphaComponent(ds.linkColor, 255)
        }
    }
}
