/*
 * A kind-selected adapter where the constructor's int chooses which bundle decoder fromBundle
 * uses. The chunk-extractor factory and the registry callback ignore the kind and always forward
 * to one target each. The static helpers do not use the field. They do integer bucketing, protobuf
 * struct merging, string building and emitting an error into a flow collector.
 */
package androidx.compose.animation;

import android.os.Bundle;

import com.explorestack.protobuf.Struct;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.mbridge.msdk.foundation.tools.t0_2;
import com.renlarix.sdk.exception.ErrorResult;
import com.renlarix.sdk.rx.FlowCollector;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.source.TrackGroupArray;

import java.util.List;

import components.RegistryContainer;
import components.ExtraContract;

public final class a_2 implements ChunkExtractor.Factory, Bundleable.Creator, ExtraContract {
    /**
     * Read only by fromBundle; the other instance methods behave the same for every kind.
     */
    public final int b;

    public a_2(int kind) {
        this.b = kind;
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType,
                                                          Format representationFormat,
                                                          boolean enableEventMessageTrack,
                                                          List<Format> closedCaptionFormats,
                                                          TrackOutput playerEmsgTrackOutput,
                                                          PlayerId playerId) {
        // Passes all six factory arguments unchanged to the parser-based extractor.
        return MediaParserChunkExtractor.a(primaryTrackType, representationFormat, enableEventMessageTrack,
                closedCaptionFormats, playerEmsgTrackOutput, playerId);
    }

    @Override
    public Object c(RegistryContainer registryContainer) {
        return FirebaseSessionsRegistrar.c(registryContainer);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Kind 7 decodes a media item and kind 8 a timeline; every other kind decodes a track
        // group array.
        switch (b) {
            case 7: {
                return MediaItem.a(bundle);
            }
            case 8: {
                return Timeline.a(bundle);
            }
            default: {
                return TrackGroupArray.a(bundle);
            }
        }
    }

    public static int a(float dpValue) {
        return t0_2.a(com.mbridge.msdk.foundation.controller.c.n().d(), dpValue);
    }

    public static int b(int index, int modulo, int multiplier, int offset) {
        // Integer division runs first, so this maps an index to the start of its bucket: b(17, 5,
        // 5, 0) gives 17/5 = 3, then 3*5 = 15. A zero modulo throws ArithmeticException.
        return index / modulo * multiplier + offset;
    }

    public static Struct d(Struct existing, Struct update) {
        // The builder starts from a copy of existing and then merges update into it, so map
        // entries from update replace entries with the same key and other entries are kept.
        Struct.Builder builder = Struct.newBuilder(existing);
        builder.mergeFrom(update);
        // buildPartial skips the initialization check that build would run.
        return builder.buildPartial();
    }

    public static String e(StringBuilder sb, float value, char suffix) {
        // Appends to the caller's builder in place, so that builder keeps the added text after the
        // call.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String f(StringBuilder sb, List<?> items, char suffix) {
        // The list is rendered through its toString, for example [1, 2] for a two-element list.
        sb.append(items);
        sb.append(suffix);
        return sb.toString();
    }

    public static void g(FlowCollector collector,
                         Throwable error) {
        // Wraps the throwable so the collector receives the failure as an emitted value, not as a
        // thrown exception.
        collector.emit(new ErrorResult<>(error));
    }
}
