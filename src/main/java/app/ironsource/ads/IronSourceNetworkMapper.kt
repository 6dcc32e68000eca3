/*
 * Builds ad request params for a LevelPlay impression. The serving network is resolved from the
 * ironSource network name and the instance name while the base constructor's arguments are
 * evaluated. A null price becomes 0.0. When the network resolves to UNKNOWN, the raw ironSource
 * name is added to analytics events as networkName.
 */
package app.ironsource.ads

import ads.core.AdFormat
import ads.core.Price
import adrequest.AdRequestParams
import impression.ImpressionId
import ads.levelplay.log.LevelPlayLog
import app.compat.Strings
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.Locale
import java.util.logging.Level

/**
 * Mapper for LevelPlay SDK networks.
 */
internal class IronSourceNetworkMapper(
    adFormat: AdFormat,
    impressionId: ImpressionId,
    startTime: Long,
    loadTime: Long,
    price: Price?,
    bidId: String?,
    adUnitId: String,
    instanceName: String?,
    responseId: String?,
    private val ironSourceName: String?
) : AdRequestParams(
    adFormat, impressionId, price?.value ?: 0.0, startTime,
    loadTime, resolveNetwork(ironSourceName, instanceName), adUnitId, responseId, bidId
) {
    override fun isNetworkNameValid(networkName: String?): Boolean {
        return Strings.isValid(networkName)
    }

    override fun fillParams(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        super.fillParams(eventBuilder)
        eventBuilder.putParam(networkPlacement, "networkPlacement")
        if (network == AdNetwork.UNKNOWN) {
            eventBuilder.putParam(ironSourceName, "networkName")
        }
    }

    companion object {
        /**
         * The name is lowercased with Locale.ROOT and stripped of all whitespace, looked up in
         * networksByName, and then passed to AdNetwork.fromValue if the lookup fails; for example,
         * " Ad Manager " becomes "admanager".
         */
        private fun resolveNetwork(
            ironSourceName: String?,
            instanceName: String?
        ): AdNetwork {
            // A null name returns UNKNOWN right away, without logging.
            if (ironSourceName == null) {
                return AdNetwork.UNKNOWN
            }
            val trimmedName =
                ironSourceName.lowercase(Locale.ROOT).filter({ ch ->
                    !ch.isWhitespace()
                })
            var network = networksByName[trimmedName]
            if (network == null) {
                network = AdNetwork.fromValue(trimmedName)
            }

            // PubNative instances other than "Bidding" map to the custom network
            if (network == AdNetwork.PUBNATIVE && "Bidding" != instanceName) {
                // PUBNATIVE is kept only for the exact instance name "Bidding"; "bidding" or a
                // null instance name gives PUBNATIVE_CUSTOM.
                network = AdNetwork.PUBNATIVE_CUSTOM
            }
            if (LevelPlayLog.isEnabled) {
                LevelPlayLog.logger.log(
                    Level.FINE,
                    "[LevelPlayAdNetworkMapper] ironSourceName = $ironSourceName; trimmedName = $trimmedName; instanceName = $instanceName; result = $network"
                )
            }
            return network
        }
    }
}
