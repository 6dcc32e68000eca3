/*
 * Tests MaxRewardedLoader with the MAX provider from startedMax and a custom floor of 4.0. Load
 * and await run on the main dispatcher, and the result must be a success at 4.0. The attempt
 * tracker must hold one MEDIATOR attempt with revenue 4.0. Showing the MaxRewardedImpl for the
 * bonus placement must then emit states 3, 5, 6 and 7 and leave the ad not showing.
 */
package ads.max

import ads.core.AdDisplayType
import ads.core.Price
import ads.impression.ImpressionTracker
import ads.max.rewarded.AmazonRewardedLoader
import ads.max.rewarded.MaxRewardedImpl
import ads.max.rewarded.MaxRewardedLoader
import ads.prefs.AdSettingsStore
import app.ads.filter.MediationConfigMapper
import attempt.ControllerAttemptTracker
import floor.CustomFloor
import impression.ImpressionId
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import loggerdi.LoggerDiImpl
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
class MaxRewardedTest {

    @Test
    fun loadsShowsRewardsAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, appTracker) = foreground()
        val max = startedMax(app, bidding = false)
        val sessions = SessionTracker(app)
        val attempts = ControllerAttemptTracker()
        val loader = MaxRewardedLoader(
            activity, max, max.config.rewardedConfig, max.config.biddingConfig,
            ImpressionTracker(MediationConfigMapper().map(null), AdSettingsStore(app)), Clock.systemUTC(), sessions,
            LoggerDiImpl(Clock.systemUTC()), AmazonRewardedLoader(sessions, null), attempts, appTracker,
        )
        val load = CoroutineScope(Dispatchers.Main).async {
            // loader.load is followed by loader.await, whose MediatorResult is the value the block
            // returns.
            loader.load(LoadParams(CustomFloor(Price(4.0), true)), ImpressionId())
            loader.await()
        }
        AppStart.idleUntil { load.isCompleted }
        val result = load.getCompleted() as MediatorResult.Success
        assertEquals(Price(4.0), result.price)
        // single fails if there is no MEDIATOR attempt or more than one, so exactly one mediator
        // attempt carries the 4.0 revenue.
        assertEquals(4.0, attempts.attempts().single { it.type == AdDisplayType.MEDIATOR }.revenue)

        val ad = result.ad as MaxRewardedImpl
        val states = mutableListOf<Int>()
        // Subscribed before show, so every state that the show emits is caught.
        ad.stateStream.subscribe { states += it }
        assertEquals(true, ad.show("bonus", activity))
        AppStart.idle()
        // shown, clicked, rewarded, hidden
        assertEquals(listOf(3, 5, 6, 7), states)
        assertEquals(false, ad.isShowing())
    }
}
