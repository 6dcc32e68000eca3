/*
 * Accepts only state values 101 and 103; every other value gives false.
 */
package analytics.ets

object StateAcceptedCheck : (Int) -> Boolean {
    override fun invoke(state: Int): Boolean {
        return state == 101 || state == 103
    }
}
