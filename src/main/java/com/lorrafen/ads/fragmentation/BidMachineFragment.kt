/*
 * BidMachine's fragment ties one test flag to both BidMachine logging and test mode, switching
 * them on or off together; the consent consumers keep the base class's null defaults.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine

/**
 * [AdNetworkFragment] for [AdNetwork.BIDMACHINE]
 */
@Keep
internal class BidMachineFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.BIDMACHINE, context) {

    override val enableTesting: (testMode: Boolean) -> Unit = {
        BidMachine.setLoggingEnabled(it)
        BidMachine.setTestMode(it)
    }
}
