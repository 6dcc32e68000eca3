/*
 * Returns true only when all four boolean arguments are true; the tag and value arguments are
 * ignored.
 */
package analytics.ets

object AllFlagsPredicate : (String, Int, Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(
        tag: String,
        value: Int,
        first: Boolean,
        second: Boolean,
        third: Boolean,
        fourth: Boolean,
    ): Boolean {
        return first && second && third && fourth
    }
}
