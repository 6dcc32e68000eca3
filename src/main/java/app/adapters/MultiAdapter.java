/*
 * Gathers many single-method interfaces from media, ads and transport libraries on one class, so
 * one small object can be handed to whichever factory or callback slot needs it. Most overrides
 * forward straight to a static factory and ignore state. Only a(Bundle), apply and fromBundle
 * consult kind to choose between two implementations. The static helpers cover bracket characters
 * by type number, message and event building, Compose content invocation and error logging, and
 * they share no state with instances.
 */
package app.adapters;

import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.applovin.impl.a8_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.r6_2;
import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.mbridge.msdk.foundation.tools.o0_2;
import com.smaato.sdk.video.fi.CheckedFunction;

import io.bidmachine.core.Utils;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.util.TimestampAdjuster;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory;
import io.bidmachine.media3.exoplayer.hls.HlsMediaChunkExtractor;
import io.bidmachine.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import io.bidmachine.media3.extractor.ExtractorInput;
import io.bidmachine.utils.lazy.LazyValue;

import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import lambdas.TriFunction;

import net.pubnative.lite.sdk.analytics.ReportingEvent;

import reportmodel.Report;

public final class MultiAdapter implements Transformer, DoubleFunction, o2_2.a_2, Bundleable.Creator, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, CheckedFunction, LazyValue, io.bidmachine.media3.common.Bundleable.Creator, HlsExtractorFactory {

    /**
     * Read only by a(Bundle), apply and fromBundle; the other overrides behave the same for every
     * kind.
     */
    public final int kind;

    public MultiAdapter(int kind) {
        this.kind = kind;
    }

    // Types 1 and 3 open with a brace, 2 and 4 with a bracket.
    public static char getOpenBracket(int type) {
        return switch (type) {
            case 1 -> '{';
            case 2 -> '[';
            case 3 -> '{';
            case 4 -> '[';
            // throw null raises NullPointerException, so a type outside 1 to 4 fails instead of
            // getting a default bracket.
            default -> throw null;
        };
    }

    /**
     * Pairs with getOpenBracket by type number, for example type 2 gives ']' to close the '['
     * opened for it.
     */
    public static char getCloseBracket(int type) {
        return switch (type) {
            case 1 -> '}';
            case 2 -> ']';
            case 3 -> '}';
            case 4 -> ']';
            default -> throw null;
        };
    }

    /**
     * Pieces are joined in the order module, prefix, detail, level, suffix, for example level 3,
     * module "net", prefix ": ", detail "timeout ", suffix "." gives "net: timeout 3.".
     */
    public static StringBuilder buildMessage(int level, String module, String prefix, String detail, String suffix) {
        return new StringBuilder(module)
                .append(prefix)
                .append(detail)
                .append(level)
                .append(suffix);
    }

    /**
     * Only the event type is set; any other fields keep the event's defaults.
     */
    public static ReportingEvent createEvent(String name) {
        ReportingEvent reportingEvent = new ReportingEvent();
        reportingEvent.setEventType(name);
        return reportingEvent;
    }

    @Override
    public Object get() {
        return Utils.a();
    }

    @Override
    public double invoke(double value) {
        return ColorSpaces.b(value);
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        return Timeline.Period.a(bundle);
    }

    @Override
    public o2_2 a(Bundle bundle) {
        // Kind 5 selects a8_2.c; every other kind selects r6_2.b.
        return switch (kind) {
            case 5 -> a8_2.c(bundle);
            default -> r6_2.b(bundle);
        };
    }

    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }

    @Override
    public Object apply(Object value) {
        return switch (kind) {
            // Kind 0 expects a Report and returns its encoded text as UTF-8 bytes; every other
            // kind expects a String and returns a boxed Float, so "2.5" gives 2.5f and non-numeric
            // text throws NumberFormatException.
            case 0 -> encoding.CallbackContainer.instance.encode((Report) value).getBytes(Charset.forName("UTF-8"));
            default -> Float.parseFloat((String) value);
        };
    }

    /**
     * The content runs with flags as its third argument before the replaceable group is started
     * with marker, so whatever the content emits comes before that group.
     */
    public static void invokeContent(int flags, TriFunction content, SkippableUpdater skippableUpdater, Composer composer, int marker) {
        content.invoke(skippableUpdater, composer, flags);
        composer.startReplaceableGroup(marker);
    }

    /**
     * Appends to the caller's builder, so the builder keeps the message afterwards; a null message
     * is appended as the text "null" before the whole builder is logged under tag.
     */
    public static void logError(Exception error, StringBuilder stringBuilder, String tag) {
        stringBuilder.append(error.getMessage());
        o0_2.b(tag, stringBuilder.toString());
    }

    @Override
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Kind 12 restores a DrmConfiguration; every other kind restores a TrackGroup.
        return switch (kind) {
            case 12 -> MediaItem.DrmConfiguration.a(bundle);
            default -> TrackGroup.a(bundle);
        };
    }
}
