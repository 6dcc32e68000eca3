/*
 * Turns one auction's attempt data into an analytics event carrying the impression id, ad type,
 * timeout and the whole auction serialized as JSON, then sends it.
 */
package app.dalvavel

import analytics.Analytics
import app.auction.AuctionDalvaVelAttemptData
import com.lorrafen.ads.dalvavel.analytics.data.serializer.AuctionDalvaVelAttemptDataSerializer
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class AnalyticsReporter {
    /**
     * Built on the first report and reused afterwards, with the custom serializer registered so
     * the auction JSON follows AuctionDalvaVelAttemptDataSerializer.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        GsonBuilder()
            .registerTypeAdapter(
                AuctionDalvaVelAttemptData::class.java,
                AuctionDalvaVelAttemptDataSerializer()
            )
            .create()
    }

    fun report(data: AuctionDalvaVelAttemptData) {
        // One "ad_attempt_dalvavel" event per auction. The auction itself goes in as a JSON string
        // parameter.
        val builder = AnalyticsEvent.Builder("ad_attempt_dalvavel")
        data.impressionId.addTo(builder)
        builder.put(data.adType, "ad_type")
        builder.params.run {
            // tmax holds the auction timeout as a long.
            putLong("tmax", data.auctionTimeout)
        }
        val auctionJson = gsonLazy.value.toJson(data, AuctionDalvaVelAttemptData::class.java)
        builder.put(auctionJson, "auction")

        val event = builder.build()
        Analytics.sendEvent(event)
    }

}
