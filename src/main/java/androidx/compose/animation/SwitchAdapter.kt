/*
 * Gives one stateless object, told apart only by kind, the roles of bundle creators, an extractor
 * constructor supplier, functions, an executable and a lazy value. The two fromBundle methods and
 * apply choose a static factory or a check by kind, while the other overrides ignore kind. The
 * companion holds separate static helpers that append to a StringBuilder and return its whole
 * text, hand a throwable or message to logging calls, or copy an ad's ids onto a reporting event.
 */
package androidx.compose.animation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.applovin.impl.pc_2
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.ironsource.l9_2
import com.smaato.sdk.core.util.fi.Function
import com.smaato.sdk.video.fi.CheckedFunction
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.core.Utils
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.TrackSelectionOverride
import io.bidmachine.utils.lazy.LazyValue
import java.lang.reflect.Constructor
import net.pubnative.lite.sdk.analytics.ReportingEvent
import net.pubnative.lite.sdk.models.Ad
import orientation.OrientationHelper
import sync.SyncError

class SwitchAdapter(@JvmField val kind: Int) :
    Bundleable.Creator<Bundleable>,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    CheckedFunction<Any?, Any?>,
    functions.Mapper<Any?, Any?>,
    Executable<Any?>,
    LazyValue<Any?>,
    io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>,
    Function<Any?, Any?> {

    /**
     * Ignores kind and calls Utils.b() each time, with nothing cached in this object.
     */
    override fun get(): Any? = Utils.b()

    /**
     * o must be an AdProcessCallback; the call simply marks it expired.
     */
    override fun execute(o: Any?) {
        (o as AdProcessCallback).processExpired()
    }

    /**
     * Media3 creator: kind 10 restores a live configuration, and any other kind restores a track
     * selection override.
     */
    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable {
        return when (kind) {
            10 -> MediaItem.LiveConfiguration.a(bundle)
            else -> TrackSelectionOverride.a(bundle)
        }
    }

    /**
     * ExoPlayer creator: kind 2 restores a Format, and any other kind restores a Timeline window.
     */
    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return when (kind) {
            2 -> Format.a(bundle)
            else -> Timeline.Window.a(bundle)
        }
    }

    /**
     * Kind 7 ignores o and returns the shared SyncError. Kind 6 parses a decimal String, so "42"
     * gives 42 and a non-numeric string throws NumberFormatException. Every other kind treats o as
     * an Activity and returns a boxed Boolean that says whether its requested orientation is
     * fixed.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            7 -> SyncError.INSTANCE
            6 -> Integer.parseInt(o as String)
            else -> {
                val activity = o as Activity
                when (activity.requestedOrientation) {
                    // Orientations that pin the screen count as fixed; BEHIND is resolved by the helper.
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED,
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_NOSENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ->
                        return true
                    // Kind 14 matches neither 6 nor 7, so the adapter handed to the helper runs
                    // this same orientation branch.
                    ActivityInfo.SCREEN_ORIENTATION_BEHIND ->
                        return OrientationHelper.isLocked(activity, SwitchAdapter(14))
                    else -> false
                }
            }
        }
    }

    /**
     * Ignores kind and returns whatever DefaultExtractorsFactory.c() supplies, which may be null.
     */
    override fun getConstructor(): Constructor<*>? {
        return DefaultExtractorsFactory.c()
    }

    companion object {
        /**
         * A null v is appended as "null". The returned text includes anything already in b, and b
         * itself stays modified.
         */
        @JvmStatic
        fun appendIntAndString(b: StringBuilder, v: Int?, s: String?): String {
            b.append(v)
            b.append(s)
            return b.toString()
        }

        @JvmStatic
        fun appendBoolAndChar(b: StringBuilder, v: Boolean, c: Char): String {
            b.append(v)
            b.append(c)
            return b.toString()
        }

        @JvmStatic
        fun newLoggedBuilder(prefix: String, t: Throwable?): StringBuilder {
            l9_2.d().a(t)
            return StringBuilder(prefix)
        }

        @JvmStatic
        fun logError(message: String, messageSuffix: String?, decryptResult: String?) {
            // Kotlin string concatenation turns a null suffix into "null". decryptResult is passed
            // as the first argument and the joined message as the second.
            pc_2.d(decryptResult, message + messageSuffix)
        }

        @JvmStatic
        fun applyAdIds(ad: Ad, event: ReportingEvent) {
            // The ad's sessionId becomes the event's impression id, and the campaign and config
            // ids are copied across unchanged.
            event.setImpId(ad.sessionId)
            event.setCampaignId(ad.campaignId)
            event.setConfigId(ad.configId)
        }
    }
}
