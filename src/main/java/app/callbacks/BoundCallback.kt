/*
 * Lets one object stand in for many SDK and app callback interfaces, passing each call on to code
 * bound to the stored target. Each override casts target and its arguments to the branch's
 * expected types. Where an interface has several uses, kind chooses the branch, and unlisted kinds
 * take the else branch. Most overrides return the delegate's result unchanged.
 */
package app.callbacks

import android.app.Application
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.renlarix.sdk.MuteChangedListener
import com.renlarix.sdk.vast.VastAdRenderer
import com.smaato.sdk.core.network.Request
import ads.network.init.InitSuccessAction
import app.consent.VersionEqualsPredicate
import app.consent.sync.SyncMapper
import filters.ValueFilter
import io.bidmachine.BidToken
import io.bidmachine.Executable
import io.bidmachine.TargetingParams
import io.bidmachine.ads.networks.gam_dynamic.v_2
import io.bidmachine.e0_2
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.g0_2
import io.bidmachine.media3.exoplayer.x_2
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor
import io.bidmachine.media3.extractor.mp4.Track
import io.bidmachine.protobuf.sdk.App
import io.bidmachine.utils.lazy.LazyValue
import java.io.OutputStream
import mapping.ValueMapper
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import picker.PhotoPickerListener
import purposes.PurposeItemData
import reactive.functions.Mapper
import reactive.functions.PairMapper
import zendesk.commonui.PhotoPickerLifecycleObserver

/**
 * Shared callback that forwards each call to [target]; [kind] selects the action where several are possible.
 */
class BoundCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    Request.Body, com.google.android.exoplayer2.util.ListenerSet.Event<Any?>, MuteChangedListener, PairMapper<Any?, Any?, Any?>,
    AppLovinSdk.SdkInitializationListener, Mapper<Any?, Any?>, LazyValue<Any?>, Executable<Any?>, io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    Consumer<Any?>, ValueMapper<Any?, Any?>, OnDatabaseResetListener, ActivityResultCallback<Any?> {

    /**
     * The request body is the target byte array, handed with the stream to Request.a.
     */
    override fun writeTo(outputStream: OutputStream) {
        Request.a(target as ByteArray, outputStream)
    }

    /**
     * Kind 1 pairs an analytics event time with an AnalyticsListener, and kind 10 a
     * SimpleBasePlayer state with a Player.Listener. Any other kind expects a g0_2 target.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            1 -> DefaultAnalyticsCollector.l0(target as AnalyticsListener.EventTime, o as AnalyticsListener)
            10 -> SimpleBasePlayer.y(target as SimpleBasePlayer.State, o as Player.Listener)
            else -> x_2.r((target as g0_2), o as Player.Listener)
        }
    }

    /**
     * Kind 13 returns the track as the extractor's modifyTrack returns it. Kinds 5 and 15 return
     * their lambda's result, and the else branch casts a ValueFilter result to Boolean.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            5 -> (target as PurposeItemData).invoke(o)
            13 -> (target as FragmentedMp4Extractor).modifyTrack((o as Track))
            15 -> (target as SyncMapper).invoke(o)
            else -> (target as ValueFilter).invoke(o) as Boolean
        }
    }

    /**
     * Passes the new mute state unchanged to VastAdRenderer.c.
     */
    override fun onMutedChanged(muted: Boolean) {
        VastAdRenderer.c((target as VastAdRenderer), muted)
    }

    /**
     * Kind 6 expects an io.bidmachine.f target, and kind 7 a BidToken. Every other kind expects
     * v_2.
     */
    override fun get(): Any? {
        return when (kind) {
            6 -> io.bidmachine.f.e(target as io.bidmachine.f)
            7 -> e0_2.c((target as BidToken))
            else -> v_2.b((target as v_2))
        }
    }

    /**
     * The argument must be an array of strings; it is applied to the target App builder through
     * TargetingParams.a.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(o: Any?) {
        TargetingParams.a((target as App.Builder), o as Array<String>)
    }

    /**
     * The target here is the Exception itself, paired with each event dispatcher the consumer
     * receives.
     */
    override fun accept(o: Any?) {
        DefaultDrmSession.a((target as Exception), (o as DrmSessionEventListener.EventDispatcher))
    }

    /**
     * Returns the version check's Boolean as Any?; a non-Boolean result throws at the cast.
     */
    override fun apply(o: Any?, o2: Any?): Any? {
        return (target as VersionEqualsPredicate).invoke(o, o2) as Boolean
    }

    /**
     * Runs HyBid.c with the target cast to Application when the database is reset.
     */
    override fun onDatabaseReset() {
        HyBid.c((target as Application))
    }

    /**
     * Passes the selected URIs to the observer's listener; the cast assumes the observer's c field
     * holds a PhotoPickerListener.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(o: Any?) {
        ((target as PhotoPickerLifecycleObserver).c as PhotoPickerListener).onMediaSelected((o as List<Uri>))
    }

    /**
     * The configuration is ignored and may be null; the callback only runs the stored success
     * action.
     */
    override fun onSdkInitialized(appLovinSdkConfiguration: AppLovinSdkConfiguration?) {
        (target as InitSuccessAction).invoke()
    }
}
