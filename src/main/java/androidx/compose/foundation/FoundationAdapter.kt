/*
 * Adapts static Compose, ExoPlayer, media3, AppLovin and Facebook helpers to the callback and
 * provider interfaces they are handed to. Only the Bundle-based a() branches on kind; every other
 * override ignores it and forwards its arguments. The companion functions are separate static
 * helpers: one sets a Compose node's view configuration, and the others build strings or raise and
 * log errors.
 */
package androidx.compose.foundation

import android.os.Bundle
import android.view.SurfaceView
import androidx.arch.core.util.Function
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ViewConfiguration
import com.applovin.impl.ge_2
import com.applovin.impl.na_2
import com.applovin.impl.o2_2
import com.applovin.impl.qh_2
import com.applovin.impl.tl_2
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.DebugViewProvider
import com.google.android.exoplayer2.util.ListenerSet
import core.NothingValue
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import kotlin.jvm.internal.o0_2

class FoundationAdapter(@JvmField val kind: Int) :
    Function<Any?, Any?>,
    o2_2.a_2,
    ListenerSet.Event<Any?>,
    DebugViewProvider,
    io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent<Any?>,
    FeatureManager.Callback {

    /**
     * Kind 4 goes to na_2.d and any other kind to qh_2.b_2.b; both receive the same Bundle.
     */
    override fun a(bundle: Bundle): o2_2? {
        return if (kind == 4) {
            na_2.d(bundle)
        } else {
            qh_2.b_2.b(bundle)
        }
    }

    /**
     * o must be a tl_2, or the cast throws before ge_2.y is reached.
     */
    override fun apply(o: Any?): Any? {
        return ge_2.y(o as tl_2)
    }

    /**
     * Passes both ints through unchanged to the static provider helper.
     */
    override fun getDebugPreviewSurfaceView(i: Int, i1: Int): SurfaceView? {
        return DebugViewProvider.a(i, i1)
    }

    /**
     * Run once per listener in an ExoPlayer listener set, this tells each listener that a seek has
     * been processed.
     */
    override fun invoke(o: Any?) {
        (o as Player.Listener).onSeekProcessed()
    }

    override fun onCompleted(z: Boolean) {
        // The completion flag is forwarded unchanged.
        InstrumentManager.a(z)
    }

    /**
     * Media3 iteration-finished event: the listener and the accumulated FlagSet both go to the
     * analytics collector.
     */
    override fun invoke(o: Any?, set: FlagSet) {
        DefaultAnalyticsCollector.h(o as AnalyticsListener, set)
    }

    companion object {
        @JvmStatic
        fun updateViewConfiguration(
            companion: ComposeUiNode.Companion,
            updaterComposer: Composer,
            configuration: ViewConfiguration,
            skippableComposer: Composer,
        ): SkippableUpdater<ComposeUiNode> {
            // The configuration is written through an updater on the first composer, while the
            // returned SkippableUpdater wraps the second, so the caller decides which composer
            // each one uses.
            Updater<ComposeUiNode>(updaterComposer).set(configuration, companion.SetViewConfiguration)
            return SkippableUpdater(skippableComposer)
        }

        @JvmStatic
        fun appendSegmentAndClassName(reflection: o0_2, type: Class<*>, builder: StringBuilder): String {
            // Appends the KClass's string form and returns the builder's full text, including any
            // earlier content.
            builder.append(reflection.getOrCreateKotlinClass(type))
            return builder.toString()
        }

        @JvmStatic
        fun concatStrings(
            sessionId: String,
            contentType: String?,
            transportInfo: String?,
            signalClassBracket: String?,
            signals: String?
        ): StringBuilder {
            // Appends in a fixed order, and a null part appears as the text "null". The builder is
            // returned for further appends.
            return StringBuilder(sessionId).append(contentType).append(transportInfo)
                .append(signalClassBracket).append(signals)
        }

        @JvmStatic
        fun composeError(message: String): NothingValue {
            // composeRuntimeError throws an IllegalStateException that carries the message.
            ComposerKt.composeRuntimeError(message)
            return NothingValue()
        }

        @JvmStatic
        fun prependFormatToString(builder: StringBuilder, s: String?, adapter: GoogleMediationAdapter) {
            // A null s is appended as "null". The adapter logs the builder's full contents, and
            // the builder keeps the appended text.
            builder.append(s)
            adapter.log(builder.toString())
        }
    }
}
