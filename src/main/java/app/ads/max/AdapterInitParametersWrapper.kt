/*
 * Forwards every MAX adapter init parameter to the delegate, except that testing is also reported
 * when AdNetworkFilter.testingEnabled is set.
 */
package app.ads.max

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters

class AdapterInitParametersWrapper(
    val delegate: MaxAdapterInitializationParameters
) : MaxAdapterInitializationParameters by delegate {

    override fun isTesting(): Boolean {
        return delegate.isTesting || AdNetworkFilter.testingEnabled
    }
}
