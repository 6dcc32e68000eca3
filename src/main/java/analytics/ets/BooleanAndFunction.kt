/*
 * Logical AND of two flags; true only when both are true.
 */
package analytics.ets

object BooleanAndFunction : (Boolean, Boolean) -> Boolean {
    override fun invoke(config: Boolean, hasConsent: Boolean): Boolean {
        return config && hasConsent
    }
}
