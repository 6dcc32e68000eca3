/*
 * Dispatches one callback value to one of nine behaviours, picked by the arity fixed at
 * construction. Each branch casts the target and the argument to the types it needs, so a
 * mismatched type fails with ClassCastException at the cast. The branches emit an optional
 * impression to a session channel, tile a bitmap over a draw scope, react to a linear ad
 * renderer's active flag, apply an accepted GDPR state, forward a received id, log an id, report a
 * sync error, store an id string and fire ad-time milestone events. Any arity outside 0 to 7 takes
 * the ad-time branch.
 */
package app.tasks

import adspent.AdSpentTracker
import android.os.Bundle
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.CustomEvent
import com.moloco.sdk.internal.MolocoLogger
import consent.ConsentManager
import app.consent.ConsentStatus
import consentlog.LoggingConfig
import euid.EuidHolder
import analytics.ets.EventBatchController
import app.consent.sync.SyncManager
import ids.IdFetcher
import impression.Impression
import mapper.ImpressionMapper
import option.Option
import option.Some
import analytics.Analytics
import vendorlist.VendorList
import java.util.logging.Level

/**
 * Callback that runs one of several actions on [target], chosen by [arity].
 */
class ActionLambda(
    val target: Any,
    val arity: Int
) : Function1<Any?, Unit> {

    /**
     * Each call runs only the branch for arity, so one instance serves a single kind of callback.
     */
    override fun invoke(p1: Any?) {
        when (this.arity) {
            0 -> {
                val it = p1 as Option<*>
                val obj = this.target as StabilityTracker
                // Some carries an Impression that is mapped before it is emitted; any other
                // Option, including an empty one, leads to emitEmpty.
                if (it is Some<*>) {
                    obj.sessionChannel.emitResult(ImpressionMapper.map(it.value as Impression))
                } else {
                    obj.sessionChannel.emitEmpty()
                }
                return
            }
            1 -> {
                val scope = p1 as DrawScope
                val image = this.target as ImageBitmap
                val imageWidth = image.width.toFloat()
                val imageHeight = image.height.toFloat()
                val width = scope.size.width
                val height = scope.size.height
                // Tile the image over the whole canvas
                var x = 0f
                // Tiles start at the top-left and advance by the image size, so the last column
                // and row may run past the canvas edge; for example, a 100-wide canvas with a
                // 30-wide image draws at x = 0, 30, 60 and 90.
                while (x < width) {
                    var y = 0f
                    while (y < height) {
                        scope.drawImage(image, Offset(x, y))
                        y += imageHeight
                    }
                    x += imageWidth
                }
                return
            }
            2 -> {
                val active = p1 as Boolean
                val action = this.target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.c
                // When active, the unsigned value g is passed to b, widened to Long, but only if
                // it is above zero. When inactive, the branch logs and then calls cancel(null) on
                // f, but only if f is non-null.
                if (active) {
                    val goNext = (action as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.j_2).y
                    if (goNext.g > 0u) {
                        goNext.b(goNext.g.toLong())
                    }
                } else {
                    val goNext = (action as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.j_2).y
                    MolocoLogger.info("LinearGoNextActionImpl", "Canceling timer")
                    goNext.f?.cancel(null)
                }
                return
            }
            3 -> {
                val it = p1 as Option<*>
                val obj = this.target as ConsentManager
                val log = LoggingConfig.log
                // The guard skips building the message when logging is off; the message records
                // whether vendor list data came with the update.
                if (log.isEnabled) {
                    log.delegate.log(
                        Level.CONFIG,
                        "[ConsentMigrate] gdpr accepted detected with has vendorListData=${it is Some<*>}"
                    )
                }
                val consentStatus = ConsentStatus.ACCEPTED

                // For an empty Option both the vendor list and its state are null; otherwise the
                // list is also converted to state with all four flags set to true.
                val vendorList = (it as? Some<*>)?.value as VendorList?

                val vendorListForState = (it as? Some<*>)?.value as VendorList?
                val vendorListState = if (vendorListForState != null) {
                    obj.vendorListMapper.toState(vendorListForState, true, true, true, true)
                } else {
                    null
                }
                val state = obj.state
                val entries = state.partnerList.entries
                // The status is always ACCEPTED here, and the partner list's entries are resolved
                // through the config store before being passed along.
                state.updateConsentState(consentStatus, vendorList, vendorListState, obj.configStore.resolve(entries))
                return
            }
            4 -> {
                // The id is forwarded with false as the second argument.
                val id = p1 as String
                (this.target as IdFetcher).onIdReceived(id, false)
                return
            }
            5 -> {
                val str = p1 as String
                val obj = this.target as EventBatchController
                val logger = obj.logger
                if (logger.isEnabled) {
                    // This only logs the received value and changes no state on the controller.
                    logger.delegate.log(Level.INFO, "[BATCH] Adjust ID received: \"$str\"")
                }
                return
            }
            6 -> {
                val error = p1 as Throwable
                val analytics = (this.target as SyncManager).analytics
                // A null throwable message falls back to "unknown error", so the event always
                // carries a text parameter.
                val message = error.message ?: "unknown error"

                val event = CustomEvent.AnalyticsEventBuilder("gdpr_gpp_error")
                // Common parameters are filled in first, then the message is added and the event
                // is registered with the shared analytics instance.
                analytics.commonParams.fill(event)
                event.addParam(message, "issue")
                val analyticsEvent = event.build()
                Analytics.instance.registerEvent(analyticsEvent)
                return
            }
            7 -> {
                val str = p1 as String
                val obj = this.target as EuidHolder

                // This overwrites any previous value, so the last string delivered wins.
                obj.euid = str
                return
            }
            else -> {
                val seconds = p1 as Long
                // Each milestone fires when the elapsed seconds are an exact multiple: 3600 passes
                // the 30 and 60 minute checks but not the 120 one, while 7200 and 0 pass all
                // three.
                var i = seconds % 1800L
                val obj = this.target as AdSpentTracker
                if (i == 0L) {
                    val arg = Bundle()
                    Analytics.instance.registerEvent(AnalyticsEvent("ad_spent30mins", arg))
                }

                i = seconds % 3600L
                if (i == 0L) {
                    val arg2 = Bundle()
                    Analytics.instance.registerEvent(AnalyticsEvent("ad_spent60mins", arg2))
                }

                i = seconds % 7200L
                if (i == 0L) {
                    val arg3 = Bundle()
                    Analytics.instance.registerEvent(AnalyticsEvent("ad_spent120mins", arg3))
                }
                return
            }
        }
    }
}
