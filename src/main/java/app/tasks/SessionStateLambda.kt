package app.tasks

/**
 * Passes session activity changes on to the tracker's session channel.
 */
class SessionStateLambda(val target: StabilityTracker) {
    /**
     * The flag is forwarded unchanged, and any suspension comes from setSessionActive.
     */
    suspend operator fun invoke(p1: Boolean) {
        return target.sessionChannel.setSessionActive(p1)
    }
}
