package privacysettings

import android.view.View

/**
 * Kind 0 returns the fragment as view model store owner, any other kind hides the target view.
 */
class LazyAction(
    private val target: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Kind 0 needs a PrivacySettingsFragment target and any other kind needs a View. A
        // mismatched target throws ClassCastException.
        return when (kind) {
            0 -> target as PrivacySettingsFragment
            else -> {
                (target as View).visibility = View.GONE
                Unit
            }
        }
    }
}
