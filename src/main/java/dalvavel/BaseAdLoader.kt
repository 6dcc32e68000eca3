package dalvavel

import ads.ad.Ad
import ads.adapter.DalvaVelAdapter
import ads.core.AdFormat
import ads.core.Price
import ads.loader.AdPayload
import ads.loader.AdResult
import ads.pricing.AdUnitProvider
import app.dalvavel.DalvaVelTracker
import com.lorrafen.ads.AdNetwork
import java.time.Clock
import java.util.UUID
import mediation.AttemptKey

/**
 * A post-bid network's loader for one format: [factory] gives the network's units by price, and
 * [loadAd] loads one of them through the network's SDK.
 */
abstract class BaseAdLoader<AdUnitT : Any, FactoryT : AdUnitProvider<AdUnitT>>(
    val factory: FactoryT,
    val adType: AdFormat,
    val clock: Clock,
) : DalvaVelAdapter<AdPayload, Ad> {

    override val adNetwork: AdNetwork get() = factory.adNetwork

    override val isEnabled: Boolean get() = factory.isEnabled && factory.isInitialized

    override val priority: Int get() = factory.settings.auctionConfig.priority

    override fun basePrice(): Double = factory.settings.auctionConfig.floor

    override fun bidFor(price: Double): Price? = factory.getUnitForPrice(price)?.first

    override fun loadMany(price: Double, total: Int): List<Price> =
        factory.getUnitsForPrice(price, total).map { it.first }

    override suspend fun load(
        price: Price,
        params: AdPayload,
        tracker: DalvaVelTracker,
        bypassPriority: Boolean,
    ): AdResult<Ad> {
        val adUnit = factory.getUnitForPrice(price.value)
        val attemptKey = AttemptKey(adNetwork, adUnit?.second?.toString().orEmpty(), UUID.randomUUID().toString())
        tracker.onDalvaVelLoadStart(this, attemptKey)
        val result = loadAd(adUnit, params, clock.millis())
        tracker.onDalvaVelResult(result, attemptKey)
        return result
    }

    /** Loads [adUnit] (its price and id; null when the network has none) for [payload]. */
    abstract suspend fun loadAd(adUnit: Pair<Price, AdUnitT>?, payload: AdPayload, startTime: Long): AdResult<Ad>

    fun <AdT : Ad> createSuccess(placement: String, priceFloor: Double, ad: AdT): AdResult<AdT> =
        AdResult.Success(adNetwork, priority, placement, priceFloor, ad)

    fun createFailure(placement: String, message: String?): AdResult<Nothing> =
        AdResult.Error(adNetwork, priority, placement, message.orEmpty())
}

/** The clock's time in milliseconds, as the loaders stamp their loads. */
fun Clock.now(): Long = millis()
