package consent.navigation

import screens.ConsentMode

/**
 * The entry point that starts the consent flow. ConsentNavigator implements it.
 */
interface ConsentLauncher {

    /**
     * Opens the ad preferences screen in the given [ConsentMode].
     */
    fun openConsent(mode: ConsentMode)
}
