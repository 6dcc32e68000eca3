package ads.max.rewarded

import android.app.Activity
import app.ads.max.AdImpressionEvent
import app.ads.max.AmazonResultMapper
import app.ads.max.BannerSettings
import app.ads.max.WaterfallMapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.Price
import ads.impression.ImpressionTracker
import mediator.BaseMediatorLoader
import mediation.RewardedMediatorResult
import mediation.LoadParams
import holder.AdInfoHolder
import attempt.ControllerAttemptTracker
import services.AdServices
import maxconfig.RewardedConfig
import maxconfig.BiddingConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.r0_2
import lifecycle.ApplicationTracker
import impression.ImpressionId
import session.SessionTracker
import floor.CustomFloor
import result.AdResult
import rewarded.RewardedAd

/**
 * Loads one MAX rewarded ad per requestLoad call and reports the outcome through emit as a
 * RewardedMediatorResult.
 */
internal class MaxRewardedLoader(
    private val activity: Activity,
    private val maxWrapper: BannerSettings,
    private val config: RewardedConfig,
    private val biddingConfig: BiddingConfig,
    private val priceCeiling: ImpressionTracker,
    private val calendar: r0_2,
    private val sessionTracker: SessionTracker,
    private val loggerDi: AdServices,
    private val amazonLoader: AmazonRewardedLoader,
    private val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker,
) : BaseMediatorLoader<RewardedAd, LoadParams>(applicationTracker) {
    private val mediatorType = AdDisplayType.MEDIATOR

    private var maxRewardedAd: MaxRewardedAd? = null

    /**
     * The failure is emitted before any teardown so that anyone waiting still gets a result. With
     * destroy, both listeners are detached first so the released instance cannot call back.
     */
    override fun reset(destroy: Boolean): AdResult<RewardedAd> {
        emit(RewardedMediatorResult.Failure(lastErrorMessage(), null))
        if (destroy) {
            maxRewardedAd?.run {
                setListener(null)
                setRevenueListener(null)
                destroy()
                maxRewardedAd = null
            }
        }
        return emptyResult()
    }

    override suspend fun requestLoad(params: LoadParams, impressionId: ImpressionId) {
        // The same start time goes to the attempt tracker, the revenue listener and the loaded ad
        // data, so all three measure from one instant.
        val startTime = calendar.f()

        // Without bidding, an inactive custom floor is replaced with none.
        val customFloor: CustomFloor = when {
            !biddingConfig.isEnabled && !params.customFloor.isActive -> {
                CustomFloor.NONE
            }

            else -> {
                params.customFloor
            }
        }

        // coroutineScope returns only after the consent update launched on IO has finished, but
        // loadAd below starts without waiting for it.
        coroutineScope {
            prepare()

            launch(Dispatchers.IO) {
                updateConsent(params.consent, params.consentData)
            }

            controllerAttemptTracker.onAttemptStart(mediatorType, customFloor, startTime)

            MaxRewardedAd.getInstance(config.adUnitId, activity).apply {
                setRevenueListener(
                    RevenueListener(
                        this@MaxRewardedLoader,
                        impressionId,
                        startTime,
                        customFloor,
                    )
                )
                for ((key, value) in config.extraParameters()) {
                    setExtraParameter(key, value)
                }
                // The ceiling and floor extras are set only when bidding is off. A missing ceiling
                // or floor price is passed as a null value.
                if (!biddingConfig.isEnabled) {
                    val ceiling = priceCeiling.getImpressionPrice(AdFormat.REWARDED)
                    setExtraParameter("mCv4b", ceiling?.toString())
                    val floorPrice = params.customFloor.price
                    val floorValue = floorPrice?.value?.toString()
                    setExtraParameter("jC7Fp", floorValue)
                }

                // The listener is attached before loadAd so that no load callback can be missed.
                setListener(object : BaseRewardedListener() {
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        controllerAttemptTracker.onAttemptFinish(mediatorType, errorMessage = error.message)
                        // Both listeners are detached before destroy, so the failed instance
                        // reports nothing further.
                        setListener(null)
                        setRevenueListener(null)
                        destroy()

                        lastError = error
                        emit(
                            RewardedMediatorResult.Failure(
                                error.message,
                                WaterfallMapper.toImpression(error.waterfall, impressionId, AdFormat.REWARDED),
                            )
                        )
                    }

                    override fun onAdLoaded(ad: MaxAd) {
                        val endTime = calendar.f()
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

                        controllerAttemptTracker.onAttemptFinish(mediatorType, adData.attemptInfo, adData.revenue, null)

                        // priceCeiling hears about displayed impressions only when bidding is off.
                        val impressionListener = if (biddingConfig.isEnabled) {
                            null
                        } else {
                            priceCeiling
                        }
                        val rewarded = MaxRewardedImpl(
                            adData = adData,
                            adInfoHolder = adInfoHolder,
                            sessionTracker = sessionTracker,
                            ad = this@apply,
                            impressionListener = impressionListener,
                            calendar = calendar
                        )
                        val impression = WaterfallMapper.toImpression(ad.waterfall, impressionId, AdFormat.REWARDED)
                        // MaxAd.revenue is per impression, so multiplying by 1000 gives CPM; for
                        // example, 0.0025 becomes 2.5.
                        val price = Price((ad.revenue * 1000.0)) // CPM
                        emit(RewardedMediatorResult.Success(rewarded, impression, price))
                    }
                })

                // A cached Amazon bid, if there is one, is attached as a local extra before loadAd
                // so it joins this request. With no bid, nothing is added.
                amazonLoader.loadBid()?.run {
                    val (key, value) = AmazonResultMapper.toPair(this)
                    this@apply.setLocalExtraParameter(key, value)
                }

                loadAd()
                // The instance is kept so that reset(true) can release it later.
                maxRewardedAd = this
            }
        }
    }
}
