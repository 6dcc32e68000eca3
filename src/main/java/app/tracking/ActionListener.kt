package app.tracking

/**
 * Listens for user actions.
 */
interface ActionListener {
    /**
     * Called once for each user action, with no arguments.
     */
    fun onUserAction()
}
