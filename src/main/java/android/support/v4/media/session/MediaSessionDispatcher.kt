/*
 * Gathers bundle decoders, a report serializer, cache-key and chunk-extractor factories and a
 * feature callback behind one class. classId picks among paired implementations. For a, 6 selects
 * gh_2 and any other id selects qh_2.f. For apply, 8 selects the tl_2 path and any other id
 * serializes a ReportData to bytes. For fromBundle, 14 decodes an AdPlaybackState; for
 * fromBundle_2, 9 decodes a DeviceInfo, and each has a fallback for all other ids. The remaining
 * overrides ignore classId and forward their arguments unchanged. The companion holds
 * string-building, hashing, reflection and logging helpers.
 */
package android.support.v4.media.session

import android.os.Bundle

import androidx.arch.core.util.Function
import androidx.compose.ui.unit.Dp

import com.applovin.impl.gh_2
import com.applovin.impl.o2_2
import com.applovin.impl.qh_2
import com.applovin.impl.tl_2
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.gms.internal.ads.zzea
import com.ironsource.mediationsdk.logger.IronLog

import io.bidmachine.media3.common.AdPlaybackState
import io.bidmachine.media3.datasource.DataSpec
import io.bidmachine.media3.datasource.cache.CacheKeyFactory
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.jvm.internal.o0_2
import kotlin.jvm.internal.w_2
import kotlin.reflect.KMutableProperty1

import payloads.PayloadEncoders

import reports.ReportData

/** [classId] selects which of the merged implementations a callback runs. */
class MediaSessionDispatcher(@JvmField val classId: Int) : o2_2.a_2, Function<Any?, Any?>, Bundleable.Creator<Bundleable>,
    ChunkExtractor.Factory, io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>,
    CacheKeyFactory, FeatureManager.Callback, Transformer<Any?, Any?> {
    override fun a(bundle: Bundle): o2_2 {
        return when (this.classId) {
            6 -> {
                gh_2.d(bundle)
            }
            else -> {
                qh_2.f.b(bundle)
            }
        }
    }

    override fun apply(obj: Any?): Any? {
        return when (this.classId) {
            8 -> {
                com.applovin.impl.sdk.ad.b_2.G(obj as tl_2)
            }
            else -> {
                // Every id but 8 lands here, so obj must be a ReportData. The shared
                // PayloadEncoders.encoder writes it into a fresh in-memory stream on each call.
                val report = obj as ReportData
                val encoder = PayloadEncoders.encoder
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(report, stream)
                } catch (iOException: IOException) {
                    // An encoding failure yields whatever was written so far.
                }
                // A ByteArrayOutputStream needs no closing, and toByteArray returns a copy of its
                // buffer, so later writes cannot alter the returned array.
                stream.toByteArray()
            }
        }
    }

    override fun buildCacheKey(dataSpec: DataSpec?): String {
        return CacheKeyFactory.a(dataSpec)
    }

    override fun createProgressiveMediaExtractor(
        i: Int,
        format: Format,
        z: Boolean,
        list: List<Format>,
        trackOutput: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor? {
        // All six arguments pass through unchanged; the signature lets trackOutput and the
        // returned extractor be null.
        return BundledChunkExtractor.a(i, format, z, list, trackOutput, playerId)
    }

    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable {
        return when (this.classId) {
            // Only 14 builds an AdPlaybackState; every other id decodes
            // DefaultTrackSelector.Parameters from the bundle.
            14 -> AdPlaybackState.a(bundle)
            else -> return DefaultTrackSelector.Parameters.a(bundle)
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return when (this.classId) {
            9 -> {
                // Id 9 reads a DeviceInfo; all other ids read AudioAttributes from the same
                // bundle.
                DeviceInfo.a(bundle)
            }
            else -> {
                AudioAttributes.a(bundle)
            }
        }
    }

    override fun onCompleted(z: Boolean) {
        InstrumentManager.b(z)
    }

    companion object {
        @JvmStatic
        fun concatLongWithStrings(j: Long, str: String, str2: String): String {
            // Produces str, then j, then str2, so (42, "id=", ";") gives "id=42;".
            val str3 = StringBuilder(str)
            str3.append(j)
            str3.append(str2)
            val str4 = str3.toString()
            return str4
        }

        @JvmStatic
        fun combineHash(f: Float, i: Int, i2: Int): Int {
            // Adds i to the Dp hash and multiplies by i2. With a Dp hash of 10, i = 1 and i2 = 31,
            // the result is 341. Int overflow wraps.
            return (Dp.hashCode_impl(f) + i) * i2
        }

        @JvmStatic
        fun appendLongAndString(str: StringBuilder, j: Long, str2: String): String {
            // Appends into the caller's builder in place, and the returned string includes
            // everything the builder already held.
            str.append(j)
            str.append(str2)
            val str3 = str.toString()
            return str3
        }

        @JvmStatic
        fun appendObjectAndString(str: StringBuilder, obj: Any?, str2: String): String {
            // obj goes through String.valueOf, so a null obj adds the text "null".
            str.append(obj)
            str.append(str2)
            val str3 = str.toString()
            return str3
        }

        @JvmStatic
        fun newBuilderWith(str: String, str2: String, str3: String): StringBuilder {
            // Returns the builder itself rather than a string, so the caller can keep appending
            // before calling toString.
            val builder = StringBuilder(str)
            builder.append(str2)
            builder.append(str3)
            return builder
        }

        @JvmStatic
        fun createMutableProperty(cls: Class<*>, str: String, str2: String, i: Int, factory: o0_2): KMutableProperty1<*, *> {
            // Builds a w_2 from the class and the two strings and the int, then hands it to the
            // factory, which decides the KMutableProperty1 returned.
            return factory.mutableProperty1(w_2(cls, str, str2, i))
        }

        @JvmStatic
        fun logInt(i: Int, str: String, str2: String) {
            val str3 = StringBuilder(str)
            str3.append(i)
            // The prefix followed by the number becomes the second argument to zzea.zzf; str2 is
            // passed first, unchanged.
            zzea.zzf(str2, str3.toString())
        }

        @JvmStatic
        fun logVerbose(str: String, str2: String, str3: String, str4: String, ironLog: IronLog) {
            val v = StringBuilder(str)
            v.append(str2)
            v.append(str3)
            v.append(str4)
            // The four strings are joined with no separators into a single verbose call.
            ironLog.verbose(v.toString())
        }

        @JvmStatic
        fun logLeveled(str: String, str2: String, logger: Logger, level: Level) {
            // Concatenation happens before the call, so the message string is built even when the
            // logger discards that level.
            logger.log(level, str + str2)
        }
    }
}
