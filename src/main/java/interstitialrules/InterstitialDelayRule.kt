package interstitialrules

/**
 * The time between interstitials: none shows within [delayMillis] (as the config has it now) of the
 * last one shown, or of the game's last restart of the delay; [deviceClock] is the device's uptime in
 * milliseconds.
 */
internal class InterstitialDelayRule(private val delayMillis: () -> Long, private val deviceClock: () -> Long) {

    @Volatile
    private var since: Long? = null

    fun canShow(): Boolean = since?.let { deviceClock() - it >= delayMillis() } ?: true

    /** The delay starts again from now. */
    fun restart() {
        since = deviceClock()
    }
}
