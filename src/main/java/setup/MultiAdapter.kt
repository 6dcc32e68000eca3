/*
 * Wraps one target object so it can be handed to many callback interfaces. Each interface method
 * casts the target to the one type that method expects, and where several types are possible, kind
 * picks among them. The caller must pair each kind with the interface that is actually invoked,
 * because a wrong pairing fails with ClassCastException at call time. For example, SetupRunnable
 * wraps a ResultLambda with kind 0, so test routes to that lambda.
 */
package setup

import adevents.AdEventFilter
import adsession.AdSessionMapper
import analytics.AnalyticsAdapter
import android.view.Display
import androidx.arch.core.util.Function
import batch.BatchTriggerLambda
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl_2
import com.explorestack.protobuf.adcom.Context
import com.facebook.FacebookSdk
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import consent.ConsentRepository
import facebookadapter.FacebookAdapter
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.MediaMetadata
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal
import io.bidmachine.media3.extractor.BinarySearchSeeker
import io.bidmachine.media3.extractor.FlacStreamMetadata
import io.bidmachine.utils.BMError
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.w_2
import nk.t_2

/**
 * Adapts a target object to several callback interfaces; [kind] selects the behaviour.
 */
class MultiAdapter(private val target: Any, private val kind: Int) :
    ls.g<Any?>,
    Function<Any?, Any?>,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    FacebookSdk.InitializeCallback,
    LazyValue<Any?>,
    Executable<Any?>,
    ListenerSet.Event<Any?>,
    ExoPlayerImplInternal.PlaybackInfoUpdateListener,
    ls.f<Any?, Any?>,
    nk.d<Any?, Any?>,
    BinarySearchSeeker.SeekTimestampConverter {
    /**
     * Kinds 1 and 2 call static helpers with the target and a tl_2 input, and 13 runs a
     * BatchTriggerLambda. Every other kind runs an AdSessionMapper. Both lambda results are cast
     * to Unit.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            1 -> com.applovin.impl.sdk.ad.b_2.F(target as com.applovin.impl.sdk.ad.b_2, input as tl_2)
            2 -> AppLovinNativeAdImpl.y(target as com.applovin.impl.sdk.nativeAd.c, input as tl_2)
            13 -> (target as BatchTriggerLambda).invoke(input) as Unit
            else -> (target as AdSessionMapper).invoke(input) as Unit
        }
    }

    /**
     * Ignores the task and always returns the target itself.
     */
    override fun c(task: t_2<Any?>): Any? = target

    /**
     * The value must be a String; it becomes the model on the wrapped device builder.
     */
    override fun execute(value: Any?) {
        (target as Context.Device.Builder)
            .setModel(value as String)
    }

    /**
     * Kind 6 passes a BMError and kind 8 an InternalGAMAd; any other kind treats the target as a
     * String.
     */
    override fun get(): Any? {
        return when (kind) {
            6 -> w_2.b(target as BMError)
            8 -> GAMLoader.c(target as InternalGAMAd)
            else -> VisibilityTrackerImpl.e(target as String)
        }
    }

    /**
     * Kind 10 treats the target as a player State; every other kind treats it as MediaMetadata,
     * with the listener as a Player.Listener.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            10 -> SimpleBasePlayer.p(target as SimpleBasePlayer.State, listener as Player.Listener)
            else -> SimpleBasePlayer.n(target as MediaMetadata, listener as Player.Listener)
        }
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, display)
    }

    /**
     * Auto-logging is enabled and fullyInitialize is called before initSubject succeeds, so
     * anything waiting on that subject runs after SDK setup.
     */
    override fun onInitialized() {
        val adapter: AnalyticsAdapter =
            target as FacebookAdapter

        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.fullyInitialize()

        adapter.initSubject.onSuccess(Unit)
    }

    override fun onPlaybackInfoUpdate(playbackInfoUpdate: ExoPlayerImplInternal.PlaybackInfoUpdate) {
        io.bidmachine.media3.exoplayer.x_2.t(
            target as io.bidmachine.media3.exoplayer.x_2,
            playbackInfoUpdate
        )
    }

    /**
     * Kind 0 asks a ResultLambda, 4 an AdEventFilter and any other kind a StateFilter. Each result
     * is cast to Boolean, so a lambda that returns Unit throws.
     */
    override fun test(obj: Any?): Boolean {
        return when (kind) {
            0 -> (target as ResultLambda)
                .invoke(obj) as Boolean

            4 -> (target as AdEventFilter).invoke(obj) as Boolean

            else -> (target as ConsentRepository.StateFilter)
                .invoke(obj) as Boolean
        }
    }

    /**
     * Converts a microsecond timestamp to the FLAC sample number that the seeker searches on.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
