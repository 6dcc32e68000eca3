/*
 * Routes many unrelated callback interfaces through one class, and most overrides pass their
 * arguments to a single static call. Where two implementations share a method name, classId
 * chooses between them. For apply, 7 takes the tl_2 path and any other id takes a DisplayMetrics
 * conversion. For fromBundle_2, 12 builds a PercentageRating and any other id builds an
 * AdPlaybackState.AdGroup. For onCompleted, 10 picks the FacebookSdk path. The instance keeps no
 * state beyond classId, so calls need no order. The companion gathers small string, size and
 * log-level helpers that need no instance.
 */
package android.support.v4.media

import android.os.Bundle
import android.util.DisplayMetrics

import androidx.arch.core.util.Function

import com.applovin.impl.ge_2
import com.applovin.impl.m6_2
import com.applovin.impl.o2_2
import com.applovin.impl.tl_2
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.facebook.FacebookSdk
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.PercentageRating
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.gms.internal.ads.zzhaj
import com.google.firebase.datatransport.TransportRegistrar
import com.google.protobuf.CodedOutputStream
import com.smaato.sdk.core.util.UIUtils

import components.ComponentCreator
import components.ComponentLookup

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil

import java.util.Locale

/** [classId] selects which of the merged implementations a callback runs. */
class MediaCallbackDispatcher(@JvmField val classId: Int) : Function<Any?, Any?>, o2_2.a_2, FeatureManager.Callback,
    Bundleable.Creator<Bundleable>, Id3Decoder.FramePredicate, com.smaato.sdk.core.util.fi.Function<Any?, Any?>,
    ComponentCreator, Executable<Any?>, io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>,
    MediaCodecUtil.ScoreProvider<Any?> {
    override fun a(bundle: Bundle): o2_2 {
        return m6_2.d.d(bundle)
    }

    override fun apply(obj: Any?): Any? {
        return when (this.classId) {
            7 -> {
                ge_2.t(obj as tl_2)
            }
            else -> {
                // Every id except 7 arrives here, so obj must be a DisplayMetrics or the cast
                // throws ClassCastException.
                val displayMetrics = (obj as DisplayMetrics)
                UIUtils.a(displayMetrics)
            }
        }
    }

    override fun create(lookup: ComponentLookup): Any? {
        return TransportRegistrar.c(lookup)
    }

    override fun evaluate(i: Int, i2: Int, i3: Int, i4: Int, i5: Int): Boolean {
        return Mp3Extractor.b(i, i2, i3, i4, i5)
    }

    override fun execute(o: Any?) {
        // The cast throws ClassCastException for anything that is not an AdProcessCallback, before
        // processClosed runs.
        val processCallback = o as AdProcessCallback
        processCallback.processClosed()
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return when (this.classId) {
            // Only 12 yields a PercentageRating; every other id decodes the bundle as an
            // AdPlaybackState.AdGroup.
            12 -> PercentageRating.b(bundle)
            else -> AdPlaybackState.AdGroup.a(bundle)
        }
    }

    override fun getScore(obj: Any?): Int {
        return MediaCodecUtil.a(obj as MediaCodecInfo)
    }

    override fun onCompleted(z: Boolean) {
        when (this.classId) {
            10 -> FacebookSdk.h(z)
            else -> `AppEventsManager$start$1`.g(z)
        }
    }

    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable {
        return Player.Commands.a(bundle)
    }

    companion object {
        @JvmStatic
        fun concatIntAndString(i: Int, str: String): String {
            // The decimal form of i comes first, so (3, "px") gives "3px".
            return `i`.toString() + str
        }

        @JvmStatic
        fun normalize(i2: Int): Int {
            // Values 1 to 5 pass through unchanged. Zero, negatives and anything above 5 throw
            // NullPointerException instead of returning a default, so callers must keep the input
            // in range.
            return when (i2) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun computeFieldSize(i: Int, i2: Int, i3: Int): Int {
            // This is plain Int addition, so a sum past Int.MAX_VALUE wraps to a negative size.
            val size = zzhaj.zzD(i) + i2 + i3
            return size
        }

        @JvmStatic
        fun computeLengthSize(i: Int, i2: Int, `i3`: Int, i4: Int): Int {
            // computeUInt32SizeNoTag counts the varint bytes of i read as unsigned, from 1 to 5.
            // For example, i = 300 needs 2 bytes, so adding 4, 0 and 1 gives 7; any negative i
            // costs 5 bytes.
            return CodedOutputStream.computeUInt32SizeNoTag(`i`) + `i2` + `i3` + `i4`
        }

        @JvmStatic
        fun buildMessage(str: String, i2: Int, str2: String, i3: Int): String {
            // Builds str, i2, str2 and i3 in that order, so ("w=", 4, " h=", 5) gives "w=4 h=5".
            val builder = StringBuilder(str)
            builder.append(i2)
            builder.append(str2)
            builder.append(i3)
            val str3 = builder.toString()
            return str3
        }

        @JvmStatic
        fun concatThree(str: String, str2: String, str3: String): String {
            return str + str2 + str3
        }

        @JvmStatic
        fun appendLongAndChar(str: StringBuilder, j: Long, `c`: Char): String {
            // Appends into the caller's builder, so the long and char stay there after return. The
            // result is a snapshot of the whole buffer, earlier text included.
            str.append(j)
            str.append(`c`)
            val str2 = str.toString()
            return str2
        }

        @JvmStatic
        fun appendTwo(str: StringBuilder, str2: String, str3: String): String {
            // Uses the same in-place pattern, so repeated calls on one builder accumulate text.
            str.append(str2)
            str.append(str3)
            val str1 = str.toString()
            return str1
        }

        @JvmStatic
        fun appendList(str: StringBuilder, list: List<*>, str2: String): String {
            // The list is appended through its toString, so [1, 2] adds "[1, 2]" before str2.
            str.append(list)
            str.append(str2)
            val str1 = str.toString()
            return str1
        }

        @JvmStatic
        fun toLowerLocalized(locale: Locale, str: String, str2: String, locale2: Locale, str3: String): String {
            // Case rules follow locale2; under a Turkish locale, "I" becomes dotless "ı" rather
            // than "i".
            val result = str2.lowercase(locale2)
            return result
        }

        @JvmStatic
        fun logMessage(str: StringBuilder, suffix: String, googleAdManagerMediationAdapter: GoogleAdManagerMediationAdapter) {
            // The suffix stays in the caller's builder after logging, so reusing the builder
            // repeats the suffix.
            str.append(suffix)
            googleAdManagerMediationAdapter.log(str.toString())
        }

        @JvmStatic
        fun levelName(i: Int): String {
            // Maps 1 to 5 onto debug, info, warning, error and none. Any other value returns the
            // four-letter text "null", never a Kotlin null.
            when (i) {
                1 -> {
                    return "debug"
                }
                2 -> {
                    return "info"
                }
                3 -> {
                    return "warning"
                }
                4 -> {
                    return "error"
                }
                5 -> {
                    return "none"
                }
                else -> {
                    return "null"
                }
            }
        }
    }
}
