package lifecycle

/**
 * Moves the session between its states.
 */
interface SessionController {
    fun switchState(state: Int)
}
