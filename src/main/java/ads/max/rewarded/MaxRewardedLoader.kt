/*
 * Runs one MAX rewarded load and reports its outcome through notify, either as a success carrying
 * a MaxRewardedImpl or as a failure with the mapped waterfall. load picks the custom floor, starts
 * the consent update on the IO dispatcher and records the attempt start. It then configures a MAX
 * rewarded instance with a revenue listener, extras, non-bidding price parameters, a load listener
 * and any Amazon bid before calling loadAd. The instance is kept so reset can notify a failure
 * and, when asked, destroy it.
 */
package ads.max.rewarded

import android.app.Activity
import app.ads.max.AdImpressionEvent
import app.ads.max.AmazonResultMapper
import max.MaxProvider as BannerSettings
import app.ads.max.WaterfallMapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.Price
import ads.impression.ImpressionTracker
import mediator.BaseMediatorLoader
import mediation.MediatorResult as RewardedMediatorResult
import mediation.LoadParams
import ads.interstitial.config.InterstitialOptions as AdInfoHolder
import attempt.ControllerAttemptTracker
import loggerdi.LoggerDi as AdServices
import bid.BidAdUnitConfig as RewardedConfig
import bid.BidResult as BiddingConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.time.Clock
import lifecycle.ApplicationTracker
import impression.ImpressionId
import session.SessionTracker
import floor.CustomFloor
import mediation.MediatorResult as AdResult
import rewarded.RewardedAd

internal class MaxRewardedLoader(
    private val activity: Activity,
    internal val maxWrapper: BannerSettings,
    private val config: RewardedConfig,
    private val biddingConfig: BiddingConfig,
    private val priceCeiling: ImpressionTracker,
    private val calendar: Clock,
    private val sessionTracker: SessionTracker,
    private val loggerDi: AdServices,
    private val amazonLoader: AmazonRewardedLoader,
    private val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
) : BaseMediatorLoader<RewardedAd, LoadParams>(applicationTracker) {
    private val mediatorType = AdDisplayType.MEDIATOR

    /** The ad unit named in the impression while bidding is on. */
    internal fun extraInfo(): String? = config.adUnitId.takeIf { biddingConfig.isEnabled }

    /**
     * Set only after loadAd is called; reset clears it once the instance is destroyed.
     */
    private var maxRewardedAd: MaxRewardedAd? = null

    override fun reset(destroy: Boolean): AdResult {
        // The failure is notified before any teardown, whether or not destroy is true.
        notify(RewardedMediatorResult.Failure(failReason(), null))
        if (destroy) {
            maxRewardedAd?.run {
                setListener(null)
                setRevenueListener(null)
                destroy()
                maxRewardedAd = null
            }
        }
        return result()
    }

    override suspend fun load(params: LoadParams, impressionId: ImpressionId) {
        val startTime = calendar.millis()

        // Without bidding, an inactive custom floor is replaced with none.
        val customFloor: CustomFloor = when {
            // Example: with bidding off and the floor inactive, the result is CustomFloor.NONE;
            // with bidding on, the given floor is kept even when inactive, and an active floor is
            // always kept.
            !biddingConfig.isEnabled && !params.customFloor.isActive -> {
                CustomFloor.NONE
            }

            else -> {
                params.customFloor
            }
        }

        // coroutineScope does not return until the launched consent update finishes, though the ad
        // setup below runs without waiting for it.
        coroutineScope {
            prepare()

            launch(Dispatchers.IO) {
                updateConsent(params.consent, params.consentData)
            }

            // Marked as started before the request, so the failure and load callbacks below can
            // each close it with onAttemptFinished.
            controllerAttemptTracker.onAttemptStarted(mediatorType, customFloor, startTime)

            MaxRewardedAd.getInstance(config.adUnitId, activity).apply {
                // The revenue listener gets the same impression id, start time and floor as the
                // load data built in onAdLoaded.
                setRevenueListener(
                    RevenueListener(
                        this@MaxRewardedLoader,
                        impressionId,
                        startTime,
                        customFloor,
                    )
                )
                for ((key, value) in config.extras) {
                    setExtraParameter(key, value)
                }
                // Without bidding, the impression price from the tracker and the floor's value are
                // sent as two extra parameters; either one is passed as null when absent.
                if (!biddingConfig.isEnabled) {
                    val ceiling = priceCeiling.getImpressionPrice(AdFormat.REWARDED)
                    setExtraParameter("mCv4b", ceiling?.toString())
                    val floorPrice = customFloor.price
                    val floorValue = floorPrice?.value?.toString()
                    setExtraParameter("jC7Fp", floorValue)
                }

                setListener(object : BaseRewardedListener() {
                    // A failed instance is detached and destroyed before loadError is set and the
                    // failure is notified, with the waterfall mapped to impressions.
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        controllerAttemptTracker.onAttemptFinished(mediatorType, errorMessage = error.message)
                        setListener(null)
                        setRevenueListener(null)
                        destroy()

                        loadError = error
                        notify(
                            RewardedMediatorResult.Failure(
                                error.message,
                                WaterfallMapper.toImpression(error.waterfall, impressionId, AdFormat.REWARDED),
                            )
                        )
                    }

                    override fun onAdLoaded(ad: MaxAd) {
                        val endTime = calendar.millis()
                        val adData = AdImpressionEvent.Factory.create(
                            ad = ad,
                            adType = AdFormat.REWARDED,
                            impressionId = impressionId,
                            startTime = startTime,
                            endTime = endTime,
                            customFloor = customFloor,
                            extraInfo = if (biddingConfig.isEnabled) config.adUnitId else null,
                        )

                        val adInfoHolder = AdInfoHolder(adData, false, loggerDi)

                        // Closes the attempt with the winning network and revenue and no error.
                        controllerAttemptTracker.onAttemptFinished(mediatorType, adData.network, adData.revenue, null)

                        // Only the non-bidding path gives the tracker impression callbacks,
                        // matching the only path that reads its price as a request parameter.
                        val impressionListener = if (biddingConfig.isEnabled) {
                            null
                        } else {
                            priceCeiling
                        }
                        // The wrapper takes over this same instance and installs its own listener,
                        // replacing this one.
                        val rewarded = MaxRewardedImpl(
                            adData = adData,
                            adInfoHolder = adInfoHolder,
                            sessionTracker = sessionTracker,
                            ad = this@apply,
                            impressionListener = impressionListener,
                            calendar = calendar
                        )
                        val impression = WaterfallMapper.toImpression(ad.waterfall, impressionId, AdFormat.REWARDED)
                        // Revenue per impression is scaled to CPM: a revenue of 0.0025 gives a
                        // Price of 2.5.
                        val price = Price((ad.revenue * 1000.0)) // CPM
                        notify(RewardedMediatorResult.Success(rewarded, impression, price))
                    }
                })

                // When a bid is returned, it is attached as a local extra parameter before loadAd,
                // so it goes with this request.
                amazonLoader.loadBid()?.run {
                    val (key, value) = AmazonResultMapper.toPair(this)
                    this@apply.setLocalExtraParameter(key, value)
                }

                loadAd()
                maxRewardedAd = this
            }
        }
    }
}
