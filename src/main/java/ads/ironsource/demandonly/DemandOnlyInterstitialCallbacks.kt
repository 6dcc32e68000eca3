/*
 * Fans IronSource's single global demand-only interstitial listener out to per-instance listeners.
 * Each SDK event goes to every registered listener whose instanceId matches the event's. A
 * listener hears events only while it is in listeners, so one left there keeps hearing later
 * events of the same instance.
 */
package ads.ironsource.demandonly

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * IronSource's one demand-only interstitial listener: hands each event to the [listeners] of its
 * instance.
 */
object DemandOnlyInterstitialCallbacks : ISDemandOnlyInterstitialListener {

    /**
     * CopyOnWriteArrayList lets listeners be added or removed during delivery without a
     * ConcurrentModificationException, because each iteration walks a snapshot.
     */
    val listeners: MutableList<DemandOnlyInterstitialListener> = CopyOnWriteArrayList()

    /**
     * An event for an instance with no registered listener is dropped, and several listeners on
     * one instance each receive it.
     */
    private inline fun forInstance(instanceId: String, event: (DemandOnlyInterstitialListener) -> Unit) =
        listeners.filter { it.instanceId == instanceId }.forEach(event)

    override fun onInterstitialAdReady(instanceId: String) =
        forInstance(instanceId) { it.onInterstitialAdReady(instanceId) }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) =
        forInstance(instanceId) { it.onInterstitialAdLoadFailed(instanceId, error) }

    override fun onInterstitialAdOpened(instanceId: String) =
        forInstance(instanceId) { it.onInterstitialAdOpened(instanceId) }

    override fun onInterstitialAdClosed(instanceId: String) =
        forInstance(instanceId) { it.onInterstitialAdClosed(instanceId) }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) =
        forInstance(instanceId) { it.onInterstitialAdShowFailed(instanceId, error) }

    override fun onInterstitialAdClicked(instanceId: String) =
        forInstance(instanceId) { it.onInterstitialAdClicked(instanceId) }
}
