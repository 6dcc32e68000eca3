package fragmentation

import ads.core.NetworkSdk
import com.lorrafen.ads.AdNetwork
import consent.ConsentAds

/**
 * One ad network's part in consent and test mode: the consent its SDK takes (IAB or yes/no), its
 * SDK's test toggle, and its consent priority under a mediator.
 */
interface AdNetworkFragment {
    val adNetwork: AdNetwork
    val iabConsentConsumer: ((consent: ConsentAds) -> Unit)?
    val boolConsentConsumer: ((consent: Boolean) -> Unit)?
    val enableTesting: ((testMode: Boolean) -> Unit)?

    fun determineConsentPriority(mediator: NetworkSdk): Int
}
