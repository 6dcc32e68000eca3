/*
 * Tests DalvaVelAuctionLoader together with AdAuction over test loaders. Each Loader answers every
 * unit after a set delay with one of three outcomes: a TestAd at the unit's price, an error, or no
 * answer. TestAd records win, loss and destroy calls in events. The auction helper starts an
 * auction on AdsScope.main and returns a getter for its result. The test covers a priced winner
 * with notified losers and the attempt log, NO_FILL and TIMEOUT failures, and bidded auctions that
 * reuse a cached fill while the price holds.
 */
package ads.postbid

import ads.ad.Ad
import ads.core.AdFormat
import ads.core.Price
import ads.dalvavel.auction.DalvaVelAuctionLoader
import ads.loader.AdPayload
import ads.loader.AdResult
import ads.postbid.auction.AdAuction
import ads.postbid.auction.AuctionResult
import ads.postbid.auction.PriorityCondition
import ads.pricing.SortedAdUnits
import adrequest.AdRequestParams
import app.dalvavel.DalvaVelAttemptTracker
import app.solrorel.DalvaVelConfig
import auction.AuctionConfig
import com.lorrafen.ads.AdNetwork
import coroutines.AdsScope
import dalvavel.BaseAdLoader
import impression.ImpressionId
import java.time.Clock
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import n9.PoundConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Logs

@RunWith(RobolectricTestRunner::class)
class AuctionTest {

    /**
     * Filled by every TestAd in the test; a CopyOnWriteArrayList can be read while coroutines are
     * adding to it.
     */
    private val events = CopyOnWriteArrayList<String>()

    private inner class TestAd(private val info: AdRequestParams) : Ad {
        override fun getAdInfo() = info
        override fun isBidding() = false
        override fun notifyWin() = events.add("win ${info.placement}")
        override fun notifyLoss() = events.add("loss ${info.placement}")
        override fun destroy() {
            events.add("destroy ${info.placement}")
        }
    }

    private class Units(override val adNetwork: AdNetwork, units: Map<Double, String>) : SortedAdUnits<String>() {
        /**
         * The units are keyed by price in ascending order through toSortedMap, for example {1.0:
         * u1, 2.0: u2, 3.0: u3}.
         */
        override val settings = DalvaVelConfig(AuctionConfig(0.0, 0), units.mapKeys { Price(it.key) }.toSortedMap(), true)
        override val adUnits get() = settings.zoneIds
        override val isEnabled = true
        override val isInitialized = true
    }

    /** Answers each unit after [millis]: an ad at the unit's price, an error, or never. */
    private inner class Loader(network: AdNetwork, units: Map<Double, String>, val millis: Long, val answer: String) :
        BaseAdLoader<String, Units>(Units(network, units), AdFormat.INTERSTITIAL, Clock.systemUTC()) {
        val loads = CopyOnWriteArrayList<String>()
        override suspend fun loadAd(adUnit: Pair<Price, String>?, payload: AdPayload, startTime: Long): AdResult<Ad> {
            val (price, unit) = adUnit!!
            // Recorded before the delay, so loads lists every unit requested, including loads that
            // never answer.
            loads += unit
            delay(millis)
            return when (answer) {
                "fill" -> createSuccess(unit, price.value, TestAd(AdRequestParams(adType, payload.impressionId, price.value, startTime, clock.millis(), adNetwork, unit)))
                "error" -> createFailure(unit, "no fill")
                else -> awaitCancellation()
            }
        }
    }

    private class Request(override val impressionId: ImpressionId) : AdPayload

    /**
     * All given loaders join one auction loader; pound is PoundConfig() unless a test passes its
     * own.
     */
    private fun loader(vararg loaders: Loader, pound: PoundConfig = PoundConfig()) = DalvaVelAuctionLoader<Ad, AdPayload>(
        AdFormat.INTERSTITIAL, loaders.toSet(), 0.5, pound, DalvaVelAttemptTracker(AdFormat.INTERSTITIAL, Clock.systemUTC()),
    )

    /** Starts an auction, bidded when it has a [price]; its result once it ends. */
    private fun DalvaVelAuctionLoader<Ad, AdPayload>.auction(price: Price? = null): () -> AuctionResult<Ad>? {
        val impression = ImpressionId()
        val condition = PriorityCondition()
        // The last argument marks the auction as bidded exactly when a price is given.
        val flow = createAuction(impression, condition, price, Request(impression), TIMEOUT, price != null)
        var result: AuctionResult<Ad>? = null
        // result is written by the launched coroutine and read through the returned lambda, so
        // callers poll it with idleUntil instead of awaiting it.
        AdsScope.main.launch {
            result = AdAuction(AdFormat.INTERSTITIAL, flow, impression, condition, TIMEOUT, price != null, attemptTracker).start()
        }
        return { result }
    }

    @Test
    fun theBestOfSeveralPricesWinsAndTheLosersAreNotified() {
        AppStart.providers()
        val facebook = Logs("com.facebook.appevents")

        // Pound mode loads Unity at its units 1.0, 2.0 and 3.0 at once; BidMachine fills at 2.5,
        // AdMob fails and IronSource never answers, so the auction ends at its timeout.
        val pound = PoundConfig(isEnabled = true, mode = 1, count = 2, step = 1.0, adNetworks = setOf(AdNetwork.UNITY_DALVAVEL))
        val result = loader(
            Loader(AdNetwork.UNITY_DALVAVEL, mapOf(1.0 to "u1", 2.0 to "u2", 3.0 to "u3"), 50, "fill"),
            Loader(AdNetwork.BIDMACHINE_DALVAVEL, mapOf(2.5 to "b"), 10, "fill"),
            Loader(AdNetwork.ADMOB_DALVAVEL, mapOf(1.0 to "a"), 10, "error"),
            Loader(AdNetwork.IRONSOURCE_DALVAVEL, mapOf(1.0 to "i"), 10, "never"),
            pound = pound,
        ).auction()
        // The three losers u1, u2 and b are destroyed while IronSource still holds the auction
        // open, so no result exists yet.
        AppStart.idleUntil { events.count { it.startsWith("destroy") } == 3 }
        assertEquals(null, result())
        // Letting TIMEOUT pass ends the IronSource load that never answers, so the auction can
        // finish.
        AppStart.idle(TIMEOUT)
        AppStart.idleUntil { result() != null }

        val success = result() as AuctionResult.Success
        assertEquals(AdNetwork.UNITY_DALVAVEL, success.adNetwork)
        // u3 wins at 3.0, over b at 2.5 and u2 at 2.0.
        assertEquals("u3", success.ad.getAdInfo().let { (it as AdRequestParams).placement })
        // The losers hear of their loss and are released; the winner is kept.
        assertEquals(setOf("loss u1", "destroy u1", "loss u2", "destroy u2", "loss b", "destroy b"), events.toSet())

        AppStart.idleUntil { facebook.matching("logEvent ad_attempt_dalvavel").isNotEmpty() }
        val sent = facebook.matching("logEvent ad_attempt_dalvavel").single()
        assertTrue(sent, sent.contains("tmax=$TIMEOUT") && sent.contains("ad_type=INTERSTITIAL"))
        // The auction field is a JSON array taken from the logged text; the checks below match
        // parts of it as strings.
        val json = Regex("auction=(\\[.*])").find(sent)!!.groupValues[1]
        assertTrue(json, json.contains(""""network":"unity_dalvavel","priority":0,"step":0.0,"ad_unit":"u3","""))
        assertTrue(json, Regex(""""ad_unit":"u3","start":\d+,"delta":\d+,"successful":1,"cpm":3.0""").containsMatchIn(json))
        // u2 filled at 2.0 but lost, so it is logged with the issue "Low Bid Price" and its cpm.
        assertTrue(json, Regex(""""ad_unit":"u2",[^}]*"issue":"Low Bid Price","cpm":2.0""").containsMatchIn(json))
        assertTrue(json, Regex(""""ad_unit":"a",[^}]*"issue":"no fill"""").containsMatchIn(json))
        // b, which lost, and i, which never answered, both still appear in the log.
        assertTrue(json, json.contains(""""ad_unit":"i",""") && json.contains(""""ad_unit":"b","""))

        // All fail: no fill; none answers: timeout.
        val noFill = loader(Loader(AdNetwork.ADMOB_DALVAVEL, mapOf(1.0 to "a"), 10, "error")).auction()
        AppStart.idleUntil { noFill() != null }
        // A lone loader that errors ends the auction as soon as it answers, without waiting for
        // the timeout.
        assertEquals(AuctionResult.Fail("NO_FILL"), noFill())
        val timeout = loader(Loader(AdNetwork.IRONSOURCE_DALVAVEL, mapOf(1.0 to "i"), 10, "never")).auction()
        AppStart.idle()
        AppStart.idle(TIMEOUT)
        AppStart.idleUntil { timeout() != null }
        assertEquals(AuctionResult.Fail("TIMEOUT"), timeout())

        // Bidded auctions take a network's fill from the loader cache while the price holds; a
        // higher price drops (and releases) it and loads afresh.
        val unity = Loader(AdNetwork.UNITY_DALVAVEL, mapOf(1.0 to "c1", 2.0 to "c2"), 10, "fill")
        val bids = loader(unity)
        // The prices are 1.0, 1.0 and 2.0. The first auction loads c1, and the second, at the same
        // price, reuses the cached c1. The third, at 2.0, drops c1 and loads c2.
        val won = listOf(Price(1.0), Price(1.0), Price(2.0)).map { price ->
            val bid = bids.auction(price)
            AppStart.idleUntil { bid() != null }
            bid() as AuctionResult.Success
        }
        // Only two loads happened, which shows the second auction was served from the cache.
        assertEquals(listOf("c1", "c2"), unity.loads)
        assertSame(won[0].ad, won[1].ad)
        assertEquals("c2", (won[2].ad.getAdInfo() as AdRequestParams).placement)
        // The dropped c1 may be destroyed after the third result arrives, hence the wait.
        AppStart.idleUntil { "destroy c1" in events }
    }

    private companion object {
        /**
         * The auction timeout in milliseconds; it is also expected in the log as tmax.
         */
        const val TIMEOUT = 3000L
    }
}
