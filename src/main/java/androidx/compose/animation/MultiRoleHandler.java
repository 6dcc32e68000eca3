/*
 * Groups many single-method callbacks into one final class. Each interface method either forwards
 * straight to one static helper or casts its argument and makes one call; only onCompleted and
 * apply choose a branch, using the kind value fixed in the constructor. Since kind is the only
 * state, an instance behaves the same on every call and needs no call order. Static helpers sit
 * alongside for packed-offset arithmetic, nested Compose group starts, path building and log
 * appending. A JSON reader callback builds a FileContentsEntry from a filename and Base64
 * contents.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;

import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor;
import io.bidmachine.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import io.bidmachine.media3.extractor.TrackOutput;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.IOException;
import java.util.List;

import contract.DispatchContract;
import files.FileContentsEntry;
import jsonreport.CallbackContainer;

/**
 * Only onCompleted and apply read kind, so any instance answers every other method the same way.
 */
public final class MultiRoleHandler
        implements DoubleFunction, FeatureManager.Callback, Bundleable.Creator, Consumer, CheckedFunction,
        LazyValue, Executable, io.bidmachine.media3.common.Bundleable.Creator, DispatchContract,
        ChunkExtractor.Factory, CallbackContainer.NestedCallback {

    // Selects which behaviour the shared interface methods perform.
    public final int kind;

    /**
     * Any int is accepted, and a value a switch does not name falls to that switch's default
     * branch.
     */
    public MultiRoleHandler(int kind) {
        this.kind = kind;
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // The restored object is exactly what MediaMetadata.a returns for this bundle.
        return MediaMetadata.a(bundle);
    }

    @Override // io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput playerEmsgTrackOutput, PlayerId playerId) {
        // Every argument passes through unchanged, so closed captions and the emsg output reach
        // MediaParserChunkExtractor.a as given.
        return MediaParserChunkExtractor.a(primaryTrackType, format, enableEventMessageTrack, closedCaptionFormats, playerEmsgTrackOutput, playerId);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        return MediaItem.RequestMetadata.a(bundle);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        // Kind 5 routes the flag to FacebookSdk.b, and every other kind, including values never
        // used elsewhere, goes to AppEventsManager$start$1.k.
        switch (this.kind) {
            case 5:
                FacebookSdk.b(enabled);
                return;
            default:
                AppEventsManager$start$1.k(enabled);
                return;
        }
    }

    // Builds an offset with the given x and the y of the packed offset moved by dy.
    public static long offsetWithShiftedY(int dy, int x, long packedOffset) {
        // The x of packedOffset is discarded. For example, dy 3, x 10 and a packed y of 5 give
        // IntOffset(10, 8). The int sum wraps around on overflow.
        return IntOffsetKt.IntOffset(x, IntOffset.getY_impl(packedOffset) + dy);
    }

    /**
     * Opens the outer group, then the inner one, and returns the value remembered at the current
     * slot. The caller must later end both groups, inner first, to keep the composer's group
     * nesting balanced.
     */
    public static Object startGroupsAndRemember(int outerKey, Composer composer, int innerKey) {
        composer.startReplaceableGroup(outerKey);
        composer.startReplaceableGroup(innerKey);
        return composer.rememberedValue();
    }

    /**
     * The second line is relative to the end of the first. For example, from (0,0), (10,0) then
     * (0,10) ends at (10,10) before close returns to the subpath start. The returned list holds
     * all of the builder's nodes, not just these three.
     */
    public static List relativeLinesAndClose(PathBuilder builder, float dx1, float dy1, float dx2, float dy2) {
        builder.lineToRelative(dx1, dy1);
        builder.lineToRelative(dx2, dy2);
        builder.close();
        return builder.getNodes();
    }

    /**
     * The whole accumulated builder is logged, so any text already in it before this call is
     * logged again.
     */
    public static void appendAndLog(StringBuilder builder, String text, ByteDanceMediationAdapter adapter) {
        builder.append(text);
        adapter.log(builder.toString());
    }

    @Override // jsonreport.CallbackContainer.NestedCallback
    public Object parse(JsonReader reader) throws IOException {
        String filename;
        byte[] contents;
        // Reads one JSON object. Keys other than filename and contents are skipped, and a repeated
        // key overwrites its earlier value.
        reader.beginObject();
        filename = null;
        contents = null;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    reader.skipValue();
                } else {
                    // The contents are decoded with flag 2, Base64.NO_WRAP. Malformed Base64 makes
                    // Base64.decode throw IllegalArgumentException.
                    contents = Base64.decode(reader.nextString(), 2);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                }
            } else {
                // nextString throws IllegalStateException when the value is neither a string nor a
                // number, for example JSON null.
                filename = reader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            }
        }
        reader.endObject();
        if (filename != null && contents != null) {
            return new FileContentsEntry(filename, contents);
        }
        // Each missing key adds its name with a leading space; for example, an object with only
        // filename yields " contents". That text goes with the prefix into the exception message.
        StringBuilder sb = new StringBuilder();
        if (filename == null) {
            sb.append(" filename");
        }
        if (contents == null) {
            sb.append(" contents");
        }
        throw new IllegalStateException(androidx.appcompat.app.c.h("Missing required properties:", sb));
    }

    /**
     * Expects an EventDispatcher and signals restored DRM keys through it; any other argument type
     * throws ClassCastException.
     */
    @Override // com.google.android.exoplayer2.util.Consumer
    public void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
    }

    @Override // com.smaato.sdk.video.fi.CheckedFunction
    public Object apply(Object obj) {
        // Kind 9 casts the input to String for StaticResourceParser.b, and every other kind casts
        // it to the media3 Bundleable and returns its toBundle result.
        switch (this.kind) {
            case 9:
                return StaticResourceParser.b((String) obj);
            default:
                return ((io.bidmachine.media3.common.Bundleable) obj).toBundle();
        }
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // Nothing is stored in this instance, so each get call asks AdRequest.e again.
        return AdRequest.e();
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double value) {
        // Each double goes to Rgb.h unchanged.
        return Rgb.h(value);
    }

    /**
     * Expects an AdProcessCallback and reports a visibility tracker impression on it.
     */
    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processVisibilityTrackerImpression();
    }
}
