package ads.max

import android.app.Activity
import android.app.Application
import ads.core.Price
import bid.BidAdUnitConfig
import bid.BidBannerConfig
import bid.BidFullscreenLoadingConfig
import bid.BidResult
import lifecycle.ApplicationTracker
import lifecycle.LifecycleModule
import max.MaxProvider
import org.robolectric.Robolectric
import testing.AppStart

/** MAX as mediator with an interstitial and a rewarded unit, bidding on floors 5, 3, 1 when asked; started (revenue goes to analytics, on the lifecycle module). */
internal fun startedMax(app: Application, bidding: Boolean): MaxProvider {
    LifecycleModule.getInstance(app)
    val round = BidResult("bid_unit", true, listOf(Price(5.0), Price(3.0), Price(1.0)), false)
    val config = BidFullscreenLoadingConfig(
        true, BidBannerConfig(false, "", false, "", 0, 0, emptyMap()),
        BidAdUnitConfig("inter_unit", emptyMap(), true), BidAdUnitConfig("rewarded_unit", emptyMap(), true),
        emptyMap(), emptySet(), emptySet(), emptySet(), bidding, round, round, true,
    )
    return MaxProvider(app, config).apply { initialize(); AppStart.idle() }
}

/** A resumed activity, the app in the foreground. */
internal fun foreground(): Pair<Activity, ApplicationTracker> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    return activity to ApplicationTracker().apply { onActivityStarted(activity) }
}
