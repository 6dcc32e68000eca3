/*
 * Amazon's fragment stores IAB consent in AmazonConsent.state and sends test-mode changes as an
 * AdTestingEvent.
 */
package com.lorrafen.ads.fragmentation

import amazon.AmazonConsent
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import consent.ConsentAds
import fragmentation.AdTestingEvent
import io.reactivex.Completable

/**
 * [AdNetworkFragment] for [AdNetwork.AMAZON]
 */
@Keep
internal class AmazonFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.AMAZON, context) {

    override val iabConsentConsumer: (consent: ConsentAds) -> Unit = { consentAds ->
        AmazonConsent.state = consentAds
    }

    /**
     * The event runs only after the network's initCompletable completes, so a toggle made before
     * initialization takes effect once it finishes.
     */
    override val enableTesting: (testMode: Boolean) -> Unit = {
        initCompletable
            .andThen(Completable.fromAction(AdTestingEvent(it)))
            .subscribe()
    }
}
