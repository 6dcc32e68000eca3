/*
 * Pairs each banner placement name with Android gravity flags: one vertical edge combined with
 * horizontal centering.
 */
package banner2

public enum class BannerPosition(public val positionName: String, public val gravity: Int) {
    TOP("top", android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL),
    BOTTOM("bottom", android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL)
}
