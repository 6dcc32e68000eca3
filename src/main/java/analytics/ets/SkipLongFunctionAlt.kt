/*
 * Takes a `Long`, does nothing with it, and returns `Unit`.
 */
package analytics.ets

object SkipLongFunctionAlt : (Long) -> Unit {
    override fun invoke(value: Long) {
    }
}
