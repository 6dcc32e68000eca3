/*
 * Accepts a `Long` and ignores it, returning `Unit`.
 */
package analytics.ets

object SkipLongFunction : (Long) -> Unit {
    override fun invoke(value: Long) {
    }
}
