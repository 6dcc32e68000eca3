/*
 * Connects the app's analytics pipeline to the Adjust SDK. initialize reads the app token from
 * manifest metadata and starts the SDK, forwards push tokens, enables tracking and then resolves
 * initSubject, or errors it if any step fails. Afterwards, events go out under their Adjust token,
 * or under their event name when they have none. Real-time ad revenue is forwarded only while
 * adjustConfig allows it. updateConsent sends Google DMA sharing flags only when the EEA/consent
 * pair differs from the pair it last sent, which it keeps in lastConsent.
 */
package ads.adjust

import ads.attribution.AdjustAttributionStore
import analytics.AnalyticsAdapter
import analytics.AttributionProvider
import analyticslog.AnalyticsLog
import android.content.Context
import app.compat.getMetaData
import app.compat.isDebug
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventWithInfo
import com.lorrafen.analytics.event.RevenueEvent
import com.lorrafen.fcm.FcmTokenManager
import java.util.logging.Level
import lifecycle.ActivityTracker
import privacy.consent.ConsentState
import applies.Region
import revenue.EventInfo

/**
 * Adapter responsible for bridging analytics events with adjust.
 */
internal class AdjustAdapter(
    private val appContext: Context,
    private val pushConfig: FcmTokenManager,
    activityTracker: ActivityTracker,
    private val consentConfig: AdjustAttributionStore
) : AnalyticsAdapter(AttributionProvider.ADJUST, true) {

    /**
     * Starts with revenue forwarding switched on; within this class it is only read, by
     * sendRevenueEvent.
     */
    private var adjustConfig: AdjustAdapterConfig = AdjustAdapterConfig(true)

    /**
     * Latest consent state.
     */
    private var lastConsent: AdjustConsent? = null

    /**
     * super runs before the SDK call, so the base adapter state changes even if Adjust.disable
     * throws.
     */
    override fun disable() {
        super.disable()
        Adjust.disable()
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$name disable")
        }
    }

    override fun enable() {
        super.enable()
        Adjust.enable()
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$name enable")
        }
    }

    /**
     * Thrown by initAdjust when the manifest token is missing; initialize catches it through
     * runCatching and passes it to initSubject.onError.
     */
    class TokenMissingException(message: String?) : Throwable(message)

    @Throws(TokenMissingException::class)
    private fun initAdjust(context: Context) {
        val adjustToken = context.getMetaData("com.lorrafen.AdjustAppToken")

        /**
         * A null or empty token stops initialization before any Adjust call is made.
         */
        if (adjustToken.isNullOrEmpty()) {
            throw TokenMissingException("Adjust App token not found. Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.AdjustAppToken\" android:value=\"adjust_token_here\" />")
        }

        /**
         * Debug builds report to the Adjust sandbox, so their traffic is kept apart from
         * production data.
         */
        val environment = if (context.isDebug) {
            AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            AdjustConfig.ENVIRONMENT_PRODUCTION
        }

        val config = AdjustConfig(context, adjustToken, environment)
        config.enableCostDataInAttribution()
        /**
         * The listener is empty, so attribution changes are not handled here.
         */
        config.setOnAttributionChangedListener { }
        config.enableSendingInBackground()

        /**
         * The Facebook app id is set only when the manifest provides a non-empty value.
         */
        val fbAppId = context.getMetaData("com.facebook.sdk.ApplicationId")
        if (!fbAppId.isNullOrEmpty()) {
            config.setFbAppId(fbAppId)
        }

        /**
         * initSdk comes last, so every option above is already set on config when the SDK starts.
         */
        Adjust.initSdk(config)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$name: deleteAnalyticsData")
        }
        Adjust.gdprForgetMe(context)
    }

    override fun initialize() {
        // If initAdjust throws, the push subscription and enable() are skipped, and only
        // initSubject.onError runs.
        runCatching {
            initAdjust(appContext)
            // Each token the storage emits is passed to Adjust along with the application context.
            pushConfig.tokenStorage.token.asObservable().subscribe { token -> Adjust.setPushToken(token, appContext) }
            enable()
            initSubject.onSuccess(Unit)
            val log = AnalyticsLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Initialize $name")
            }
        }.onFailure { error ->
            initSubject.onError(error)
            val log = AnalyticsLog.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Initialize $name exception: $error")
            }
        }
    }

    override fun validateEvent(event: EventWithInfo): Boolean {
        // An event that carries an Adjust token is accepted without further checks.
        if (event.info.hasAdjustToken()) { // has adjust token
            return true
        }

        // With no token, sendEvent falls back to the event name, so validity is tested by building
        // an AdjustEvent from that name.
        val isValid = AdjustEvent(event.event.name).isValid

        if (!isValid) {
            val log = AnalyticsLog.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "$name Invalid event has no info: $event")
            }
        }

        return isValid
    }

    override fun sendEvent(event: com.lorrafen.analytics.event.AnalyticsEvent, eventInfo: EventInfo) {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$name: sendEvent $event")
        }

        val token = if (eventInfo.hasAdjustToken()) {
            eventInfo.adjustToken
        } else {
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "$name Event ${event.name} has no adjust token, trying to send with event name: $event")
            }
            event.name
        }

        val adjustEvent = AdjustEvent(token)

        // Each data key becomes a callback parameter with its value's string form; a null value is
        // passed as null.
        if (event.hasData()) {
            for (key in event.data.keySet()) {
                adjustEvent.addCallbackParameter(key, event.data.get(key)?.toString())
            }
        }

        Adjust.trackEvent(adjustEvent)
    }

    override fun sendRevenueEvent(revenueEvent: RevenueEvent, eventInfo: EventInfo) {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$name: sendRevenueEvent $revenueEvent")
        }

        // Revenue of any type other than REAL_TIME_REVENUE is dropped without a log.
        if (adjustConfig.sendAdjustRevenue && revenueEvent.type == RevenueEvent.Type.REAL_TIME_REVENUE) {
            val adjustRevenue = AdjustAdRevenue(revenueEvent.adRevenueSource)
            with(adjustRevenue) {
                setRevenue(revenueEvent.revenue, revenueEvent.currency)
                setAdRevenueNetwork(revenueEvent.network)
                setAdRevenueUnit(revenueEvent.adUnitId)
                setAdRevenuePlacement(revenueEvent.placement)
            }

            Adjust.trackAdRevenue(adjustRevenue)
        }
    }

    override fun updateConsent(consent: ConsentState) {
        // Adjust's granular options take string flags; for example, an EU user who granted Adjust
        // consent yields ("1", "1").
        val isEeaUser = if (consent.region == Region.EU) "1" else "0"
        val isConsentAccepted = if (consent.hasConsent(AttributionProvider.ADJUST)) "1" else "0"

        val newConsent = AdjustConsent(isEeaUser, isConsentAccepted)

        // The first call always sends, because lastConsent starts as null; a repeated identical
        // state sends nothing.
        if (newConsent == lastConsent) {
            return
        }

        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "$name updating consent: $newConsent")
        }

        val thirdPartySharing = AdjustThirdPartySharing(null)
        thirdPartySharing.addGranularOption("google_dma", "eea", isEeaUser)
        thirdPartySharing.addGranularOption("google_dma", "ad_personalization", isConsentAccepted)
        thirdPartySharing.addGranularOption("google_dma", "ad_user_data", isConsentAccepted)
        Adjust.trackThirdPartySharing(thirdPartySharing)

        // The new state is recorded only after trackThirdPartySharing returns, so the next
        // identical call is skipped.
        lastConsent = newConsent
    }
}
