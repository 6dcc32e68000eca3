package com.lorrafen.ads.fragmentation

import android.content.Context
import ads.core.NetworkSdk
import com.lorrafen.ads.AdNetwork
import consent.ConsentAds
import fragmentation.AdNetworkFragment
import ads.network.init.NetworksInitTracker
import io.reactivex.Completable

/**
 * Shared defaults for per-network fragments. adNetwork is final, so a subclass cannot change which
 * network it represents.
 */
internal abstract class BaseAdNetworkFragment(
    final override val adNetwork: AdNetwork,
    val context: Context
) : AdNetworkFragment {

    // region initialization

    open val isInitialized: Boolean
        get() = NetworksInitTracker.initializedNetworks.contains(adNetwork)

    /**
     * Looked up from NetworksInitTracker on every access rather than stored.
     */
    open val initCompletable: Completable
        get() = NetworksInitTracker.initCompletable(adNetwork)

    /**
     * By default consumers which are getting an instance of user consent IAB [ConsentAds]
     * or yes/no [Boolean] are not being implemented.
     * It means that user consent will not be sent to network which you are using this Fragment for.
     * To support user consent please override it in the customized Fragment.
     */

    override val iabConsentConsumer: ((consent: ConsentAds) -> Unit)? = null

    override val boolConsentConsumer: ((consent: Boolean) -> Unit)? = null

    /**
     * By default consumers which are setting test moe for network SDK
     * are not being implemented.
     * It means that enabling/disabling the test mode will not have any effect for network
     * which you are using this Fragment for.
     * To support test mode please override it in the customized Fragment.
     */

    override val enableTesting: ((testMode: Boolean) -> Unit)? = null

    /**
     * Every mediator gets 128 unless a subclass overrides this. ApplovinFragment returns 1 for
     * ApplovinMax.
     */
    override fun determineConsentPriority(mediator: NetworkSdk): Int = 128

    // endregion

    // region extensions

    fun ConsentAds.isPersonalized(): Boolean = this.isAllowed(adNetwork.value)

    @JvmName("isPersonalizedFor")
    fun isPersonalized(consent: ConsentAds): Boolean = consent.isPersonalized()

    // endregion

}
