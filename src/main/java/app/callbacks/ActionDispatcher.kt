/*
 * Lets one object serve as a callback for many SDK and app interfaces, so a caller expecting any
 * of these interface types can reach code bound to the stored target. Each override casts target,
 * and any argument, to the type its branch expects and passes the call on. Overrides with several
 * branches pick one by matching kind against fixed numbers. Any kind not listed falls to the else
 * branch, whose cast throws ClassCastException if the target has another type. Only then and
 * checkAdNetwork hold logic of their own: the first logs and deletes a queued report, the second
 * completes an emitter once an ad network is initialized.
 */
package app.callbacks

import android.content.Context
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.core.view.WindowInsetsCompat
import ads.network.init.NetworksInitTracker
import ads.network.init.SwitchLambda
import analytics.AnalyticsLambda
import app.consent.VersionNotUnsetPredicate
import app.consent.sync.InstanceIdPairMapper
import app.consent.sync.SyncPredicate
import com.applovin.impl.tl_2
import com.lorrafen.ads.AdNetwork
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView
import com.renlarix.sdk.vast.VastAdRenderer
import com.renlarix.videoplayer.controller.ExternalFullscreenControlBridge
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader
import com.smaato.sdk.video.vast.model.Tracking
import fullscreen.FullscreenCallback
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.ads.networks.gam_dynamic.v_2
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.exoplayer.x_2
import io.bidmachine.nativead.view.NativeMediaView
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.protobuf.sdk.Session
import io.bidmachine.utils.ThrowableRunnable
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.y
import logging.ReportLogger
import picker.PhotoPickerListener
import predicates.ItemPredicate
import reactive.CompletionSource
import reactive.completion.EmitterCompletion
import reactive.completion.FromSourceCompletion
import reactive.disposables.DisposableBinder
import reactive.functions.ActionRunnable
import reactive.functions.Condition
import reactive.functions.Mapper
import reactive.functions.PairMapper
import reactive.observers.ActionObserver
import reactive.stream.ElementStream
import reactive.stream.FilterStream
import reports.QueuedReport
import zendesk.commonui.PhotoPickerLifecycleObserver

/**
 * Shared callback that forwards each call to [target]; [kind] selects the action where several are possible.
 */
class ActionDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    ConnectionStatusWatcher.Callback, Function<Any?, Any?>, com.google.android.exoplayer2.util.ListenerSet.Event<Any?>, ViewUtils.OnApplyWindowInsetsListener,
    ExternalFullscreenControlBridge, Predicate<Any?>, Condition<Any?>, ThrowableRunnable,
    Executable<Any?>, LazyValue<Any?>, io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    Continuation<Any?, Any?>, PairMapper<Any?, Any?, Any?>, Mapper<Any?, Any?>, ActivityResultCallback<Any?> {

    /**
     * Passes the target, cast to NetworkStateMonitor, to the static NetworkStateMonitor.a; the
     * change carries no argument.
     */
    override fun onConnectionStateChanged() {
        NetworkStateMonitor.a(target as NetworkStateMonitor)
    }

    /**
     * Kind 1 passes the target and an argument cast to tl_2 to a static call on b_2; every other
     * kind runs the target as an AnalyticsLambda on o.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            1 -> com.applovin.impl.sdk.ad.b_2.z(target as com.applovin.impl.sdk.ad.b_2, o as tl_2)
            else -> (target as AnalyticsLambda).invoke(o)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(o: Any?) {
        // Kind 10 sets the free memory on a Device builder, and kind 11 adds contextual data to a
        // session context builder. Any other kind adds a NativeMediaView to a HashSet, where a
        // view already present leaves the set unchanged.
        when (kind) {
            10 -> {
                // The argument must be a non-null Long; a null argument makes this cast throw
                // before the builder is touched.
                val freeMemory = o as Long
                (target as Device.Builder).setFreemem(freeMemory)
            }
            11 -> (target as Session.Context.Builder).addData(o as ContextualData.Builder)
            else -> (target as HashSet<NativeMediaView>).add(o as NativeMediaView)
        }
    }

    /**
     * Kind 12 returns the value produced from an InternalGAMAd target; every other kind expects a
     * v_2 target.
     */
    override fun get(): Any? {
        return when (kind) {
            12 -> InternalGAMAd.a(target as InternalGAMAd)
            else -> v_2.g((target as v_2))
        }
    }

    /**
     * Listener-set event: kind 2 sends an analytics event time to one AnalyticsListener, and any
     * other kind pairs a DeviceInfo target with one Player.Listener.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            2 -> DefaultAnalyticsCollector.B(target as AnalyticsListener.EventTime, o as AnalyticsListener)
            else -> x_2.c.d(target as DeviceInfo, o as Player.Listener)
        }
    }

    /**
     * Passes the fullscreen flag and its callback unchanged, with the target cast to
     * VastAdRenderer.
     */
    override fun onFullscreenChangeStarted(fullscreen: Boolean, callback: FullscreenCallback) {
        VastAdRenderer.d(target as VastAdRenderer, fullscreen, callback)
    }

    /**
     * Casts the target to Context and calls y.d with it.
     */
    override fun run() {
        y.d(target as Context)
    }

    /**
     * Only kind 6 decides here, returning true only when the Tracking argument is absent from the
     * target's b collection. Kinds 5, 8 and 16 and the else branch delegate. Lambda results are
     * cast to Boolean, so a non-Boolean result throws.
     */
    override fun test(o: Any?): Boolean {
        return when (kind) {
            5 -> InterstitialCsmAdLoader.c(target as String, o as SMAInterstitialNetworkEvent)
            6 -> !(target as com.smaato.sdk.video.vast.tracking.b_2).b.contains(o as Tracking)
            8 -> (target as VersionNotUnsetPredicate).invoke(o) as Boolean
            16 -> (target as ItemPredicate).invoke(o) as Boolean
            else -> (target as SyncPredicate).invoke(o) as Boolean
        }
    }

    /**
     * Passes the view, the insets and the relative padding to SearchView.g and returns the insets
     * that call returns.
     */
    override fun onApplyWindowInsets(
        view: View,
        windowInsetsCompat: WindowInsetsCompat,
        relativePadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        return SearchView.g((target as SearchView), view, windowInsetsCompat, relativePadding)
    }

    /**
     * Returns true only when the task succeeded and its result was a QueuedReport, and false when
     * enqueueing failed.
     */
    override fun then(task: Task<Any?>): Any? {
        val enqueued: Boolean
        if (task.isSuccessful) {
            val report = task.result as QueuedReport
            ReportLogger.INSTANCE.debug("Crashlytics report successfully enqueued to DataTransport: " + report.reportId())
            val reportFile = report.reportFile()
            // A failed delete only logs a warning, so the result stays true even if the report
            // file is left on disk.
            if (reportFile.delete()) {
                ReportLogger.INSTANCE.debug("Deleted report file: " + reportFile.path)
            } else {
                ReportLogger.INSTANCE.warn(
                    "Crashlytics could not delete report file: " + reportFile.path,
                    null
                )
            }
            enqueued = true
        } else {
            // The task's exception is logged with the warning; it is not rethrown, so the
            // continuation still yields false.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
            enqueued = false
        }
        return enqueued
    }

    /**
     * Two-argument mapping: both values go unchanged to the InstanceIdPairMapper and its result is
     * returned as is.
     */
    override fun apply(o: Any?, o2: Any?): Any? {
        return (target as InstanceIdPairMapper).invoke(o, o2)
    }

    /**
     * Completes the emitter at once if the ad network is already initialized,
     * otherwise once the init notifier reports it.
     */
    fun checkAdNetwork(emitter: EmitterCompletion.Emitter) {
        val adNetwork = target as AdNetwork
        // The set of initialized networks is checked first, so a network that is already ready
        // completes the emitter without subscribing to notifications.
        if (NetworksInitTracker.initializedNetworks.contains(adNetwork)) {
            emitter.complete()
            return
        }
        val switchLambda = SwitchLambda(adNetwork, 0)
        // The SwitchLambda for this network is wrapped into the predicate that FilterStream
        // applies to each init notification.
        val predicate = com.google.android.material.search.g(switchLambda, 2)
        val initNotifier = NetworksInitTracker.initNotifier
        val filterStream = FilterStream(initNotifier, predicate)
        // Only notifications that pass the filter reach the completion source built from this
        // stream.
        val elementStream = ElementStream(filterStream)
        val completion: CompletionSource = FromSourceCompletion(elementStream)
        // The action completes the emitter when the completion source completes.
        val observer = ActionObserver(ActionRunnable { emitter.complete() })
        completion.subscribe(observer)
        // The observer is bound to the emitter after subscribing, so the subscription is linked to
        // that emitter.
        DisposableBinder.bind(emitter, observer)
    }

    override fun onActivityResult(o: Any?) {
        // A false result does nothing; a null result makes this cast throw.
        if (o as Boolean) {
            val observer = target as PhotoPickerLifecycleObserver
            (observer.c as PhotoPickerListener).onPhotoTaken(observer.inputUriPhotoTaken)
        }
    }
}
