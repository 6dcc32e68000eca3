/*
 * Combines work, ad, media and logging callbacks in one class, and classId chooses which apply
 * branch runs. Id 2 handles a WorkSpec list, 4 and 5 take the two tl_2 paths, 11 handles an Mp4
 * Track and 14 returns the EmptyResult singleton; all other ids take a Report conversion. Every
 * other override ignores classId. Most forward to one static call. extract classifies the device
 * form factor from system features, and onFailure logs a failed token fetch. The companion adds
 * Compose remember and inspector helpers, qualified-name building and small string and log
 * utilities.
 */
package androidx.activity.compose

import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.arch.core.util.Function
import androidx.browser.trusted.h
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.work.impl.model.WorkSpec

import auth.AuthLog

import callbacks.ResultCallback

import com.applovin.impl.ge_2
import com.applovin.impl.o2_2
import com.applovin.impl.tl_2
import com.applovin.impl.u_2
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.OnFailureListener
import com.smaato.sdk.core.errorreport.Report
import com.smaato.sdk.core.remoteconfig.publisher.Param
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.util.fi.Predicate

import coroutines.ScopeHandle

import io.bidmachine.media3.common.util.Log

import java.util.logging.Level

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

import providers.ValueProvider

import results.EmptyResult

import versions.VersionComponent

/** [classId] selects which of the merged implementations a callback runs. */
class ComposeTypeDispatcher(@JvmField val classId: Int) : Function<Any?, Any?>, OnFailureListener, o2_2.a_2,
    FeatureManager.Callback, Bundleable.Creator<Bundleable>, ListenerSet.IterationFinishedEvent<Any?>, ResultCallback,
    Predicate<Any?>, ValueProvider, VersionComponent.Extractor, com.smaato.sdk.core.util.fi.Function<Any?, Any?> {
    override fun a(bundle: Bundle): o2_2 {
        return u_2.b(bundle)
    }

    override fun apply(obj: Any?): Any? {
        // Any id not listed falls through to Report.a, so obj must then be a Param or the cast
        // throws ClassCastException. Id 14 never reads obj.
        return when (this.classId) {
            2 -> WorkSpec.a(obj as List<Nothing>)
            4 -> ge_2.x(obj as tl_2)
            5 -> com.applovin.impl.sdk.ad.b_2.O(obj as tl_2)
            11 -> Mp4Extractor.a(obj as Track)
            14 -> EmptyResult.INSTANCE
            else -> Report.a(obj as Param)
        }
    }

    override fun extract(context: Context): String {
        // Features are checked in a fixed order: tv, watch, automotive, embedded. A device
        // reporting several gets the first match, so television plus automotive yields "tv".
        if (!context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            if (!context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                if (!context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    // The embedded feature is consulted only on API 26 and later. Below that, or
                    // with none of the four features, the result is an empty string.
                    if (Build.VERSION.SDK_INT < 26 || !context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                        return ""
                    }
                    return "embedded"
                }
                return "auto"
            }
            return "watch"
        }
        return "tv"
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return Player.Commands.a(bundle)
    }

    override fun invoke(obj: Any?, flagSet: FlagSet) {
        DefaultAnalyticsCollector.g(obj as AnalyticsListener, flagSet)
    }

    override fun onCompleted(z: Boolean) {
        `AppEventsManager$start$1`.e(z)
    }

    override fun onFailure(exception: Exception) {
        val channel = AuthLog.channel
        val level = Level.WARNING
        // The message is built only when the channel is enabled, so disabled logging does no
        // string work; enabled logging writes at WARNING.
        if (channel.enabled) {
            val message = h.d("Fetching token failed: ", exception.message)
            channel.logger.log(level, message)
        }
    }

    override fun test(obj: Any?): Boolean {
        return UbCache.a(obj as AdMarkup)
    }

    companion object {
        @JvmStatic
        fun rememberScopeCanceller(scope: ScopeHandle, composer: Composer): CompositionScopedCoroutineScopeCanceller {
            val compositionScopedCoroutineScopeCanceller = CompositionScopedCoroutineScopeCanceller(scope)
            // Stores the new canceller in the composer's slot, so later recompositions can find
            // the same object, and also returns it for immediate use.
            composer.updateRememberedValue(compositionScopedCoroutineScopeCanceller)
            return compositionScopedCoroutineScopeCanceller
        }

        @JvmStatic
        fun setInspectorFlag(value: Boolean, sequence: ValueElementSequence, name: String, info: InspectorInfo): ValueElementSequence {
            // Writes the flag into sequence under name, then returns info.properties, which need
            // not be the same sequence that was just written.
            sequence.set(name, value)
            return info.properties
        }

        @JvmStatic
        fun concatLong(j: Long, str: String): String {
            // Places the number after the prefix, so (7, "n=") gives "n=7".
            val str2 = StringBuilder(str)
            str2.append(j)
            val str3 = str2.toString()
            return str3
        }

        @JvmStatic
        fun appendErrorMessage(e: Throwable, str: StringBuilder): String {
            // A null exception message is appended as the text "null", and the returned string
            // includes the builder's earlier contents.
            str.append(e.message)
            val str2 = str.toString()
            return str2
        }

        @JvmStatic
        fun childFqName(identifier: String, parent: FqName, message: String): FqName {
            // Name.identifier makes the new segment and parent.child returns a new FqName one
            // level deeper, so parent a.b with "c" gives a.b.c.
            val child = parent.child(Name.identifier(identifier))
            return child
        }

        @JvmStatic
        fun logWarning(i2: Int, str: String, str2: String) {
            val str3 = StringBuilder(str)
            str3.append(i2)
            // str2 is the log tag and the prefix followed by the number is the message.
            Log.w(str2, str3.toString())
        }
    }
}
