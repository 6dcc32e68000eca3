/*
 * Lets one object stand in for many single-method callback, mapper, predicate and supplier
 * interfaces, each bound to one captured target and an integer kind. Each override casts target,
 * and usually its argument, to the type that kind calls for and forwards the call to that target
 * or to a static helper. Some overrides pick their branch by kind; the rest ignore it. A target
 * that does not match its kind is not caught when the wrapper is built and only fails with a
 * ClassCastException when the method runs.
 */
package androidx.activity.result

import analytics.ets.BatchSendResultHandler
import analytics.ets.BooleanAndFunction
import callbacks.ResultCallback
import com.lorrafen.fcm.TokenFetcher.OnTokenFetched
import com.explorestack.protobuf.adcom.Context
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.ironsource.b0_2
import com.ironsource.md_2
import com.ironsource.y
import com.ironsource.z_2
import com.smaato.sdk.banner.csm.SMABannerNetworkEvent
import com.smaato.sdk.banner.model.csm.BannerCsmAdLoader
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.ub.UbId
import com.smaato.sdk.core.util.fi.Predicate
import core.AdUnitHolder
import core.AdUnitMapper
import core.Event
import factories.EventFactory
import filters.ItemFilter
import functions.BiMapper
import functions.Filter
import functions.Mapper
import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher
import io.bidmachine.Executable
import io.bidmachine.NetworkAdUnit
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.exoplayer.x_2
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.utils.lazy.LazyValue
import mapping.EventMapper
import app.consent.sync.SyncRequestMapper
import registry.ExtraContract
import registry.PurposeItemData
import registry.RegistryContainer
import results.SendResult
import sync.SyncRequest

class CallbackWrapper(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    ListenerSet.Event<Any?>,
    b0_2,
    Predicate<Any?>,
    Mapper<Any?, Any?>,
    LazyValue<Any?>,
    Executable<Any?>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    BiMapper<Any?, Any?, Any?>,
    Filter<Any?>,
    ExtraContract<Any?> { // Wrapper for fun interface implementation
    /**
     * Kinds 18, 17, 16 and 6 each name a target type; any other kind, 0 included, falls through to
     * EventFactory. For example, kind 17 with an EventMapper target returns mapper.invoke(o).
     */
    override fun apply(o: Any?): Any? = when (kind) {
        // The result is cast to SendResult, so a handler that returns another type throws here
        // even though apply is declared to return Any?.
        18 -> (target as BatchSendResultHandler).invoke(o) as SendResult
        17 -> (target as EventMapper).invoke(o)
        16 -> (target as SyncRequestMapper).invoke(o)
        6 -> (target as AdUnitMapper).invoke(o)
        else -> (target as EventFactory).invoke(o)
    }

    /**
     * Ignores kind, and the result is forced to Boolean, so a non-Boolean return throws a
     * ClassCastException.
     */
    override fun apply(o1: Any?, o2: Any?): Any =
        (target as BooleanAndFunction).invoke(o1, o2) as Boolean

    /**
     * Kind 5 checks an AdMarkup against a UbId target, and kind 4 passes a String target together
     * with the network event. Every other kind runs an ItemFilter and casts its result to Boolean.
     */
    override fun test(o: Any?): Boolean = when (kind) {
        5 -> UbCache.b(target as UbId, o as AdMarkup)
        4 -> BannerCsmAdLoader.b(
            target as String,
            o as SMABannerNetworkEvent,
        )
        else -> (target as ItemFilter).invoke(o) as Boolean
    }

    /**
     * Ignores kind and passes the captured target along with z.
     */
    override fun a(z: z_2): y? =
        md_2.j(target as md_2, z)

    override fun convert(t: RegistryContainer): Any? =
        FirebaseMessagingRegistrar.a(target as PurposeItemData, t)

    /**
     * A listener-set event: target carries the captured state, and o is the listener being
     * notified, so one wrapper can be applied to each listener in turn.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            11 -> SimpleBasePlayer.f0(
                target as SimpleBasePlayer.State,
                o as Player.Listener,
            )
            2 -> DefaultAnalyticsCollector.k0(
                target as AnalyticsListener.EventTime,
                o as AnalyticsListener,
            )
            else -> x_2.m(target as AudioAttributes, o as Player.Listener)
        }
    }

    /**
     * The argument order is swapped: the result comes first and the ResultCallback target second.
     */
    override fun onActivityResult(o: Any?) {
        ActivityResultCallerKt.a(o, target as ResultCallback)
    }

    override fun onSuccess(o: Any?) {
        (target as OnTokenFetched).invoke(o)
    }

    /**
     * Kind 7 builds from an AdRequest target; any other kind reads a NetworkAdUnit target.
     */
    override fun get(): Any? =
        when (kind) {
            7 -> BidMachineFetcher.a(target as AdRequest)
            else -> io.bidmachine.ads.networks.gam.f.a(target as NetworkAdUnit)
        }

    /**
     * Kind 8 sets the device language from a String. Otherwise o must be a non-null Int, because
     * the cast to Int is not nullable.
     */
    override fun execute(o: Any?) {
        when (kind) {
            8 -> (target as Context.Device.Builder).setLang(o as String)
            else -> (target as ContextualData.ImpressionData.Builder).setImd(o as Int)
        }
    }
}
