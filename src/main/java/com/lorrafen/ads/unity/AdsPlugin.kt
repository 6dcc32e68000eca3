/*
 * Exposes static entry points for Unity (through @JvmStatic) that forward to a single AdsApi
 * obtained from AdsManager.getInstance(). Two enable/disable pairs keep at most one live
 * subscription each, one for getStateStream and one for observeNativeState, each guarded by its
 * own lock. Each stream's integer codes are mapped to names and sent to Unity as {"state": name}
 * by posting to UnityMessenger.handler. Enable creates a subscription only when its field is null,
 * and Disable disposes it and sets it back to null, so the next Enable subscribes afresh. AdsInit
 * optionally sets the log level from JSON params, then sends "EASdkInitialized" when the init
 * signal completes.
 */
package com.lorrafen.ads.unity

import androidx.annotation.Px
import ads.core.AdsApi
import ads.core.AdsManager
import banner2.BannerPosition
import bridge.JsonParams
import bridge.UnityMessenger
import bridge.UnitySchedulers
import logging.LogSettings
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.logging.Level
import org.json.JSONException
import org.json.JSONObject

@Suppress("Unused")
object AdsPlugin {

    // Define instance field and get AdsManager instance
    private val adsManager: AdsApi = AdsManager.getInstance()

    /**
     * Non-null from the first EnableInterstitial until the next DisableInterstitial; the null
     * check there keeps repeated enables from stacking subscriptions.
     */
    private var interstitialSubscription: Disposable? = null
    private var rewardedSubscription: Disposable? = null

    /**
     * Separate locks let interstitial and rewarded calls run without blocking each other, while
     * each kind's check-then-assign of its subscription field stays atomic.
     */
    private val interstitialLock = Any()
    private val rewardedLock = Any()

    //region Public API

    /**
     * Enable loading interstitial ads
     */
    @JvmStatic
    fun EnableInterstitial() {
        // Under the lock, two concurrent calls cannot both see a null field and subscribe twice;
        // preload still runs on every call, even when a subscription already exists.
        synchronized(interstitialLock) {
            adsManager.preload()

            if (interstitialSubscription == null) {
                interstitialSubscription = adsManager
                        .getStateStream()
                        .observeOn(UnitySchedulers.mainThread)
                        .map {
                            // Example: code 2 becomes "shown", which onNext sends as
                            // {"state":"shown"}; any code outside 0..4 becomes "UNKNOWN".
                            when (it) {
                                0 -> "idle"
                                1 -> "cached"
                                2 -> "shown"
                                3 -> "clicked"
                                4 -> "closed"
                                else -> "UNKNOWN"
                            }
                        }
                        .subscribeBy(
                                onError = { throwable ->
                                    if (LogSettings.isEnabled) {
                                        // Logged only when LogSettings is enabled. An error ends
                                        // the stream but leaves the field non-null, so a later
                                        // EnableInterstitial will not resubscribe until
                                        // DisableInterstitial clears it.
                                        LogSettings.logger.log(Level.SEVERE,
                                                "Error received in stream EAInterstitialStateChanged", throwable)
                                    }
                                },
                                onNext = { state ->
                                    val map = HashMap<String, Any>()
                                    map["state"] = state
                                    val message = JSONObject(map).toString()
                                    UnityMessenger.handler?.post {
                                        // If handler is null the message is dropped; otherwise
                                        // sendToUnity runs later, on the handler's thread.
                                        UnityMessenger.sendToUnity("EAInterstitialStateChanged", message)
                                    }
                                })
            }
        }
    }

    /**
     *  Enable loading rewarded ads
     */
    @JvmStatic
    fun EnableRewarded() {
        // Same pattern as EnableInterstitial, but it calls stopServices and observes
        // observeNativeState.
        synchronized(rewardedLock) {
            adsManager.stopServices()

            if (rewardedSubscription == null) {
                rewardedSubscription = adsManager
                        .observeNativeState()
                        .observeOn(UnitySchedulers.mainThread)
                        .map {
                            // The rewarded mapping has the extra "completed" at 4, so "closed" is
                            // 5 here, whereas it is 4 for interstitials.
                            when (it) {
                                0 -> "idle"
                                1 -> "cached"
                                2 -> "shown"
                                3 -> "clicked"
                                4 -> "completed"
                                5 -> "closed"
                                else -> "UNKNOWN"
                            }
                        }
                        .subscribeBy(
                                onError = { throwable ->
                                    if (LogSettings.isEnabled) {
                                        LogSettings.logger.log(Level.SEVERE,
                                                "Error received in stream EARewardedStateChanged", throwable)
                                    }
                                },
                                onNext = { state ->
                                    val map = HashMap<String, Any>()
                                    map["state"] = state
                                    val message = JSONObject(map).toString()
                                    UnityMessenger.handler?.post {
                                        UnityMessenger.sendToUnity("EARewardedStateChanged", message)
                                    }
                                })
            }
        }
    }

    /**
     *  Disable loading interstitial ads
     */
    @JvmStatic
    fun DisableInterstitial() {
        synchronized(interstitialLock) {
            adsManager.destroy()

            // The ?. makes this a no-op when nothing is subscribed, so repeated disables are
            // harmless; clearing the field lets the next enable subscribe again.
            interstitialSubscription?.dispose()
            interstitialSubscription = null
        }
    }

    /**
     *  Disable loading rewarded ads
     */
    @JvmStatic
    fun DisableRewarded() {
        synchronized(rewardedLock) {
            adsManager.resume()

            // Same dispose-then-clear order as DisableInterstitial, under the rewarded lock.
            rewardedSubscription?.dispose()
            rewardedSubscription = null
        }
    }

    /**
     *  Disable banner
     */
    @JvmStatic
    fun DisableBanner() {
        adsManager.hideBanner()
    }

    /**
     *  Enable banner
     */
    @JvmStatic
    fun EnableBanner() {
        adsManager.destroyBanner()
    }

    /**
     *  Update interstitial delay
     */
    @JvmStatic
    fun UpdateInterDelay() {
        adsManager.clear()
    }

    /**
     *  Updates current app screen
     */
    @JvmStatic
    fun SetAppScreen(screenName: String?) {
        adsManager.setUserProperty(screenName)
    }

    /**
     * Checks if interstitial for [placement] is cached
     */
    @JvmStatic
    fun IsInterstitialCached(placement: String): Boolean {
        return adsManager.isReady(placement)
    }

    /**
     * Check current interstitial state by [placement]
     */
    @JvmStatic
    fun IsInterstitialReady(placement: String): Boolean {
        return adsManager.isLoading(placement)
    }

    /**
     * Checks if rewarded for [placement] is cached
     */
    @JvmStatic
    fun IsRewardedCached(placement: String): Boolean {
        return adsManager.isBannerReady(placement)
    }

    /**
     * Show interstitial by [placement]
     */
    @JvmStatic
    fun ShowInterstitial(placement: String): Boolean {
        return adsManager.canShow(placement)
    }

    /**
     * Show rewarded by [placement]
     */
    @JvmStatic
    fun ShowRewarded(placement: String): Boolean {
        return adsManager.isNativeReady(placement)
    }

    /**
     * Show banner by [placement] and specify [position]
     */
    @JvmStatic
    fun ShowBanner(placement: String, position: String) {
        // Delegates to the three-argument overload with a vertical offset of 0.
        ShowBanner(placement, position, 0)
    }

    /**
     * Show banner by [placement] and specify [position]
     */
    @JvmStatic
    fun ShowBanner(placement: String, position: String, @Px verticalOffsetPx: Int) {
        // Compares the string exactly, case included, against each constant's name, so "bottom" or
        // any unknown string falls back to BOTTOM.
        val bannerPosition = BannerPosition.values()
                .find { it.name == position }
                ?: BannerPosition.BOTTOM
        // The offset is passed on unchanged, in pixels as marked by @Px.
        adsManager.showAd(placement, bannerPosition, verticalOffsetPx)
    }

    /**
     * Hides banners
     */
    @JvmStatic
    fun HideBanner() {
        adsManager.pause()
    }

    /**
     * Get banner height in pixels
     */
    @JvmStatic
    fun GetBannerHeight(): Int {
        return adsManager.getBannerHeight()
    }

    /**
     * Get banner height in pixels for [availableHeight]
     */
    @JvmStatic
    fun GetBannerHeight(@Px availableHeight: Int): Int {
        // This overload passes the available height to getPlacementLimit and returns its result.
        return adsManager.getPlacementLimit(availableHeight)
    }

    /**
     * Sets whether remove ads was purchased
     */
    @JvmStatic
    fun SetRemoveAdsPurchased(purchased: Boolean) {
        // The flag is passed unchanged to setAdsEnabled.
        adsManager.setAdsEnabled(purchased)
    }

    /**
     * Set current attempt of current level
     */
    @JvmStatic
    fun SetLevelAttempt(levelAttempt: Int) {
        adsManager.onLevelAttempt(levelAttempt)
    }

    /**
     * Send user action
     */
    @JvmStatic
    fun TrackUserAction() {
        adsManager.onUserAction()
    }

    /**
     * Time interval since the last app crash
     */
    @JvmStatic
    fun GetLastCrashTimeInterval(): Long {
        // Returns whatever getElapsedMillis reports, without conversion.
        return adsManager.getElapsedMillis()
    }

    /**
     * Time interval since the last ANR
     */
    @JvmStatic
    fun GetLastAnrTimeInterval(): Long {
        // Returns whatever getUptimeMillis reports, without conversion.
        return adsManager.getUptimeMillis()
    }

    /**
     * Shows MAX Mediation Debugger UI.
     */
    @JvmStatic
    fun ShowMaxMediationDebugger() {
        adsManager.showMediationDebugger()
    }

    /**
     * Init Ads SDK with params in json format:
     * logs - enable verbose logs, if true then Level.ALL will be used else Level.OFF
     */
    @JvmStatic
    fun AdsInit(params: String) {
        val unityParams = JsonParams.create(params, "couldn't parse init params")

        //l) enable verbose logs
        if (unityParams.has("logs")) {
            val json = unityParams.json
            // a missing or non-boolean value counts as false
            val logsEnabled = try {
                json.getBoolean("logs")
            } catch (e: JSONException) {
                json.toString()
                false
            }
            // Example: {"logs":true} gives Level.ALL, while {"logs":"x"} hits the catch and gives
            // Level.OFF.
            val logsLevel = if (logsEnabled) Level.ALL else Level.OFF
            LogSettings.setLevel(logsLevel)
        }

        // Each call adds a new subscriber whose Disposable is not kept, and only completion is
        // handled, so Unity gets one event per AdsInit call once the signal completes.
        adsManager.getInitSignal()
                .observeOn(UnitySchedulers.mainThread)
                .subscribeBy(
                        onComplete = {
                            val message = JSONObject(HashMap<String, Any>()).toString()
                            UnityMessenger.handler?.post {
                                // The payload is built from an empty map, so it is the JSON text
                                // {}.
                                UnityMessenger.sendToUnity("EASdkInitialized", message)
                            }
                        })
    }
    //endregion
}
