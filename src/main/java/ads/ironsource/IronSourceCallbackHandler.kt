/*
 * Cancellation hook for an IronSource load. It removes the load callback from the shared
 * DemandOnlyInterstitialCallbacks list, so a cancelled request receives no later result.
 */
package ads.ironsource

import ads.ironsource.demandonly.DemandOnlyInterstitialCallbacks

internal class IronSourceCallbackHandler(
    private val provider: IronSourceInterstitialProvider,
    private val listener: IronSourceLoadCallback
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        DemandOnlyInterstitialCallbacks.listeners.remove(listener)
    }
}
