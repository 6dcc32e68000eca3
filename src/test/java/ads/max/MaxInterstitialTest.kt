/*
 * Tests the MAX interstitial loaders directly, with a provider from startedMax and a foreground
 * activity. The first test loads through MaxInterstitialMediatorManager with a custom floor of 2.0
 * and expects a success at that price. It then shows the MaxInterstitialController while its
 * states pass through a CloseButtonState. The second test uses
 * BiddingInterstitialMaxMediatorLoader with bidding on and the next two loads set to fail. The
 * floors 5, 3 and 1 are tried in that order, and the third fills.
 */
package ads.max

import ads.core.Price
import ads.impression.ImpressionTracker
import ads.max.interstitial.AmazonBidLoader
import ads.max.interstitial.BiddingInterstitialMaxMediatorLoader
import ads.max.interstitial.MaxInterstitialController
import ads.max.interstitial.MaxInterstitialMediatorManager
import ads.prefs.AdSettingsStore
import app.ads.filter.MediationConfigMapper
import attempt.ControllerAttemptTracker
import attemptlog.AttemptLogger
import com.applovin.mediation.ads.MaxInterstitialAd
import floor.CustomFloor
import impression.ImpressionId
import interstitial.CloseButtonState
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import loggerdi.LoggerDiImpl
import maxinterstitialdi.MaxInterstitialMediatorDi
import mediation.LoadParams
import mediation.MediatorResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionTracker
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class MaxInterstitialTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun loadsThroughTheWaterfallAndShowsWithItsStates() {
        val (activity, appTracker) = foreground()
        val max = startedMax(app, bidding = false)
        val manager = MaxInterstitialMediatorManager(
            MaxInterstitialMediatorDi(
                max, AmazonBidLoader(SessionTracker(app), "inter"),
                MaxInterstitialMediatorDi.ControllerDi(LoggerDiImpl(Clock.systemUTC()), appTracker),
                ImpressionTracker(MediationConfigMapper().map(null), AdSettingsStore(app)), AttemptLogger(),
            )
        )
        // The load is a suspend call started on the main dispatcher. idleUntil runs the looper
        // until the Deferred completes, and getCompleted then reads the result without suspending.
        val load = CoroutineScope(Dispatchers.Main).async {
            manager.load(activity, LoadParams(CustomFloor(Price(2.0), true)), ImpressionId(), ControllerAttemptTracker())
        }
        AppStart.idleUntil { load.isCompleted }
        // Any result other than a success fails the test, with that result as the message.
        val result = load.getCompleted() as? MediatorResult.Success ?: error(load.getCompleted())
        assertEquals(Price(2.0), result.price)

        val holder = CloseButtonState()
        val states = mutableListOf<Int>()
        // Subscribed before dispatchState(0), so the idle state 0 is the first entry recorded.
        holder.stateStream.subscribe { states += it }
        val ad = result.ad as MaxInterstitialController
        // The controller's states reach the list only through the holder, so the list shows what
        // the close button state receives.
        ad.stateStream.subscribe(holder::dispatchState)
        holder.dispatchState(0)
        assertEquals(true, ad.show("level_end", activity))
        AppStart.idle()
        // idle, cached, shown, clicked, closed
        assertEquals(listOf(0, 1, 2, 3, 4), states)
    }

    @Test
    fun biddingTriesTheFloorsInOrderUntilTheFirstFill() {
        val (activity, appTracker) = foreground()
        val max = startedMax(app, bidding = true)
        val attempts = AttemptLogger()
        val loader = BiddingInterstitialMaxMediatorLoader(
            activity, max, max.config.interstitialConfig, max.config.biddingConfig,
            LoggerDiImpl(Clock.systemUTC()), Clock.systemUTC(), attempts, ControllerAttemptTracker(), appTracker,
        )
        // Two failed loads make the 5.0 and 3.0 floors miss, so the 1.0 floor is the first to
        // fill.
        MaxInterstitialAd.failNextLoads(2)
        val load = CoroutineScope(Dispatchers.Main).async {
            loader.load(LoadParams(CustomFloor.NONE), ImpressionId())
            loader.await()
        }
        AppStart.idleUntil { load.isCompleted }
        assertEquals(Price(1.0), (load.getCompleted() as MediatorResult.Success).price)
        assertEquals(listOf(5.0, 3.0, 1.0), attempts.last!!.attempts.map { it.floor })
        // priceSettingCentsPerMille is set only on the attempt that filled; the two failed
        // attempts stay null.
        assertEquals(listOf(null, null, 1.0), attempts.last!!.attempts.map { it.priceSettingCentsPerMille })
    }
}
