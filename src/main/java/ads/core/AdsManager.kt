/*
 * Gates every ads and analytics call behind two init states that a background startup chain fills
 * in. The constructor starts one Rx chain on the io scheduler. The chain builds the analytics
 * controller, waits for the component initializer, then reads the stored remove-ads flag and
 * either builds the ad formats or marks ads disabled, and at the end completes initSignal on the
 * main thread. Each public method first checks adsInitState or analyticsInitState through
 * isAdsUsable and only then touches the lateinit objects. When the gate is closed it returns
 * false, 0, -1 or a single 0 state.
 */
package ads.core

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.annotation.Px
import banner2.BannerPosition
import com.applovin.sdk.AppLovinSdk
import app.ads.setup.AdsFormats
import app.logging2.DebugLog as ErrorReporter
import config2.Config
import huawei.VerifierFix
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import java.util.logging.Level
import adslog.AdsLog
import sdklog.SdkLog
import singleton.SingletonHolder

internal class AdsManager(
    private val application: Application
) : AdsApi {

    companion object : SingletonHolder<AdsApi, Application>(::AdsManager) {

        /**
         * Hooks VerifierFix only on Huawei devices below Android P (API 28); a null application
         * only logs a warning, and any throwable from the hook is swallowed.
         */
        private fun applyHuaweiVerifierFix(application: Application?) {
            if (Build.MANUFACTURER.equals("huawei", true)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P
            ) {
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.FINE, "Apply Huawei Verifier fix")
                }
                try {
                    application?.let {
                        VerifierFix.hook(it.baseContext)
                    } ?: Log.w(VerifierFix::class.java.simpleName, "application is null ！！！")
                } catch (e: Throwable) {
                    // Do nothing
                }
            }
        }

        /**
         * Only state 2 passes; 0, 1, 3 and unknown values return false after logging at SEVERE,
         * FINE, FINE and WARNING, so a call made while init is still running sees 0 and logs the
         * integration error.
         */
        private fun isAdsUsable(initStatus: Int): Boolean {
            return when (initStatus) {
                // not initialized
                0 -> {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(
                            Level.SEVERE,
                            "Ads API can't be touched before initialization process will complete!\nPlease, check your integration!"
                        )
                    }
                    false
                }
                // disabled
                1 -> {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(Level.FINE, "Ads API call skipped, ads disabled")
                    }
                    false
                }
                // initialized
                2 -> true
                // init failed
                3 -> {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(Level.FINE, "Ads API call skipped, init error")
                    }
                    false
                }
                else -> {
                    if (AdsLog.isEnabled) {
                        AdsLog.logger.log(Level.WARNING, "Unknown state: $initStatus")
                    }
                    false
                }
            }
        }
    }

    private val initSignal = CompletableSubject.create()
    /**
     * Both start at 0 and are backed by an AtomicInteger, so writes made on the io thread are
     * visible to callers on other threads.
     */
    private var analyticsInitState by InitStateDelegate()
    private var adsInitState by InitStateDelegate()
    private val settings = AdsSettings(application)

    /**
     * Default lazy is synchronized, so the first touch, from the init chain or from the ungated
     * onUserAction, creates the single instance.
     */
    private val component by lazy {
        AdsComponent(application)
    }

    private val eventTracker by lazy { EventTracker() }

    /**
     * One AdStateProperty per ad type, in insertion order, handed to AdsFormats on the enabled
     * path.
     */
    private val stateProperties = linkedMapOf(
        AdType.REWARDED to AdStateProperty(),
        AdType.INTERSTITIAL to AdStateProperty(),
        AdType.PROMO_MAIN to AdStateProperty(),
        AdType.BANNER to AdStateProperty()
    )

    /**
     * Assigned before analyticsInitState becomes 2, so passing the analytics gate means it is
     * initialized.
     */
    @Volatile
    private lateinit var analyticsController: AnalyticsControllerImpl
    /**
     * Set inside the init chain; adsManagerComponent is set only on the enabled path and before
     * adsInitState becomes 2, which keeps the gated methods from reading it uninitialized.
     */
    private lateinit var adsManagerComponent: AdsFormats
    private lateinit var configManager: ConfigManager

    init {
        runCatching {
            applyHuaweiVerifierFix(application)
        }.exceptionOrNull().let {
            if (it != null) {
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.SEVERE, "AdsManagerTools init error: ${it.message}", it)
                }
            }
        }

        SdkLog.setLevel(Level.OFF)

        // Analytics comes first, then component init, then the flag stream, so analytics can be
        // usable even when ads end up disabled or failed.
        Completable
            .fromAction {
                analyticsController = AnalyticsControllerImpl(component)
                analyticsInitState = 2
            }
            .subscribeOn(Schedulers.io())
            .andThen(component.initializer.completable())
            .andThen(settings.prefs.getBoolean("disable_ads_purchased").asObservable())
            .filter { adsInitState != 2 }
            .observeOn(Schedulers.io())
            .doOnNext { removeAdsPurchased ->
                configManager = ConfigManager(Config.getInstance())
                // Runs for each flag emission that passes the filter; once adsInitState is 2,
                // later emissions are dropped, while state 1 lets a later false flag set ads up;
                // requireNotNull throws on a missing config and routes to the error branch.
                val adsConfig = requireNotNull(configManager.adsConfig.value)
                // Ads are built only when the config enables them and remove-ads was not
                // purchased; an enabled config with the flag true still ends in state 1.
                if (adsConfig.isEnabled && !removeAdsPurchased) {
                    // Setup ads
                    adsManagerComponent = AdsFormats(
                        adsComponent = component,
                        configManager = configManager,
                        adsConfig = adsConfig,
                        stateProperties = stateProperties,
                    )
                    adsInitState = 2
                } else {
                    eventTracker.adModuleDisabled()
                    adsInitState = 1
                }
            }
            .doOnError {
                // Any error in the chain lands here, including one from the analytics step, in
                // which case analyticsInitState stays 0.
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.SEVERE, "AdsManager init error: ${it.message}", it)
                }
                eventTracker.adModuleInitFailed()
                ErrorReporter.logException(it)
                // onErrorReturnItem then emits false and ends the stream, so initSignal still
                // completes after a failure.
                adsInitState = 3
            }
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs for each emission, but a CompletableSubject ignores every onComplete after
                // the first.
                initSignal.onComplete()
            }
    }

    override fun getInitSignal(): CompletableSubject = initSignal

    override fun isReady(placement: String): Boolean =
        isAdsUsable(adsInitState) && adsManagerComponent.manager.isReady(placement)

    override fun onUserAction() {
        component.gameplayTracker.onUserAction()
    }

    override fun onLevelAttempt(level: Int) {
        component.gameplayTracker.onLevelAttempt(level)
    }

    override fun pause() {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.nativeAdManager?.hide()
        }
    }

    override fun resume() {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.bannerManager.disable()
        }
    }

    @Px
    override fun getBannerHeight(): Int =
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.nativeAdManager?.height() ?: 0
        } else {
            0
        }

    override fun setUserProperty(property: String?) {
        // Uses the analytics gate, so it still works while ads are disabled or failed.
        if (isAdsUsable(analyticsInitState)) {
            analyticsController.setUserProperty(property)
        }
    }

    override fun isLoading(placement: String): Boolean =
        isAdsUsable(adsInitState) && adsManagerComponent.manager.canShow(placement)

    override fun getPlacementLimit(type: Int): Int =
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.nativeAdManager?.height(type) ?: 0
        } else {
            0
        }

    override fun destroy() {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.manager.destroy()
        }
    }

    /**
     * A closed gate yields Observable.just(0), one idle state and then completion, instead of the
     * live stream.
     */
    override fun getStateStream(): Observable<Int> =
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.manager.getStateStream()
        } else {
            Observable.just(0)
        }

    override fun preload() {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.manager.preload()
        }
    }

    override fun hideBanner() {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.nativeAdManager?.disable()
        }
    }

    /**
     * -1 marks analytics as not ready, distinct from a real 0 ms.
     */
    override fun getElapsedMillis(): Long =
        if (isAdsUsable(analyticsInitState)) {
            analyticsController.session.getElapsedMillis()
        } else {
            -1L
        }

    override fun destroyBanner() {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.nativeAdManager?.enable()
        }
    }

    override fun showMediationDebugger() {
        AppLovinSdk.getInstance(application).showMediationDebugger()
    }

    /**
     * Returns manager.show's result, so calling it shows an interstitial when one is available.
     */
    override fun canShow(placement: String) =
        isAdsUsable(adsInitState) && adsManagerComponent.manager.show(placement)

    override fun isBannerReady(placement: String): Boolean =
        isAdsUsable(adsInitState) && adsManagerComponent.bannerManager.isCached(placement)

    override fun clear() {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.manager.clear()
        }
    }

    /**
     * Stores the flag first; true then runs nativeAdManager.disable, manager.destroy and
     * bannerManager.disable, while false runs the matching enable, preload and
     * bannerManager.enable, each skipped unless adsInitState is 2.
     */
    override fun setAdsEnabled(enabled: Boolean) {
        settings.setAdsEnabled(enabled)
        if (enabled) {
            hideBanner()
            destroy()
            resume()
        } else {
            destroyBanner()
            preload()
            stopServices()
        }
    }

    override fun getUptimeMillis(): Long =
        if (isAdsUsable(analyticsInitState)) {
            analyticsController.session.getUptimeMillis()
        } else {
            -1L
        }

    override fun stopServices() {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.bannerManager.enable()
        }
    }

    override fun isNativeReady(placement: String): Boolean =
        isAdsUsable(adsInitState) && adsManagerComponent.bannerManager.show(placement)

    override fun showAd(placement: String, type: BannerPosition, id: Int) {
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.nativeAdManager?.show(placement, type, id)
        }
    }

    override fun observeNativeState(): Observable<Int> =
        if (isAdsUsable(adsInitState)) {
            adsManagerComponent.bannerManager.stateStream
        } else {
            Observable.just(0)
        }
}
