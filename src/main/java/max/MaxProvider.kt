package max

import android.content.Context
import app.ads.max.AdImpressionEvent
import analytics.Analytics
import bid.BidFullscreenLoadingConfig
import ads.amazon.AmazonBidResult
import app.ads.max.AmazonResultMapper
import app.ads.max.WaterfallMapper
import ads.core.AdFormat
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.sdk.AppLovinSdk
import impression.ImpressionId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import revenue.RevenueData
import revenue.RevenueInfo

/**
 * AppLovin MAX as the fullscreen mediator: its config, its start (state 0 until the SDK has
 * started, then 1) and the revenue of its ads, sent to analytics (and Adjust).
 */
class MaxProvider(private val context: Context, @Volatile var config: BidFullscreenLoadingConfig) {

    private val states = BehaviorSubject.createDefault(0)

    val stateEvents: Observable<Int> get() = states

    val resultSubject: Completable get() = states.filter { it == 1 }.firstElement().ignoreElement()

    val isInitialized: Boolean get() = states.value == 1

    fun initialize() {
        AppLovinSdk.getInstance(context).initializeSdk { states.onNext(1) }
    }

    /** A paid impression's revenue (the event's eCPM over 1000). */
    fun sendEvent(event: AdImpressionEvent, placement: String?) {
        Analytics.onParams(
            RevenueData(
                RevenueInfo.Type.REAL_TIME_REVENUE, "applovin_max_sdk", event.revenue / 1000.0, "USD",
                event.networkName, event.adUnitId, placement,
            )
        )
    }
}

fun MaxAdWaterfallInfo?.toEventWaterfall(impressionId: ImpressionId, format: AdFormat) =
    WaterfallMapper.toImpression(this, impressionId, format)

fun AmazonBidResult.toLocalExtraParameter(): Pair<String, Any> = AmazonResultMapper.toPair(this)
