/*
 * A kind-selected adapter with two bundle-decoding methods that switch on separate case numbers,
 * plus several forwarding methods that ignore the kind. The static helpers combine a string hash
 * with an int, start a vector path, push a measure policy and a density into composers, log a
 * warning carrying a numeric id, and stamp a reporting event.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Density;

import com.applovin.impl.l1_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.xa_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.Tracks;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import io.bidmachine.media3.common.StreamKey;
import io.bidmachine.media3.common.TrackSelectionParameters;

import net.pubnative.lite.sdk.analytics.ReportingEvent;

import callbacks.NodeSetter;

public final class e implements o2_2.a_2, xa_2.a_2, Bundleable.Creator, CheckedFunction,
        io.bidmachine.media3.common.Bundleable.Creator {
    public final int b;

    public e(int kind) {
        this.b = kind;
    }

    @Override
    public Object apply(Object arg) {
        return RegistryXmlParser.a((String) arg);
    }

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        return xa_2.c(first, second, third, fourth, fifth);
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        // Kind 6 decodes a heart rating; all other kinds, including 9, decode tracks.
        switch (b) {
            case 6: {
                return HeartRating.b(bundle);
            }
            default: {
                return Tracks.a(bundle);
            }
        }
    }

    @Override
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Only kind 9 decodes a stream key; any other value decodes track selection parameters.
        switch (b) {
            case 9: {
                return StreamKey.fromBundle(bundle);
            }
            default: {
                return TrackSelectionParameters.fromBundle(bundle);
            }
        }
    }

    @Override
    public o2_2 a(Bundle bundle) {
        return l1_2.b(bundle);
    }

    public static int b(int input, int multiplier, String str) {
        // Example: b(1, 31, "a") gives (97+1)*31 = 3038; overflow wraps silently, and a null str
        // throws NullPointerException.
        return (str.hashCode() + input) * multiplier;
    }

    public static PathBuilder c(float x, float y) {
        // Starting with a move means later drawing commands begin at (x, y).
        PathBuilder p = new PathBuilder();
        p.moveTo(x, y);
        return p;
    }

    public static NodeSetter d(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy state,
                               Composer block, Density self) {
        // The measure policy goes to composer and the density to block; the layout-direction
        // setter is returned for the caller to apply.
        Updater.set_impl_2(composer, state, companion.getSetMeasurePolicy());

        Updater.set_impl_2(block, self, companion.getSetDensity());
        return companion.getSetLayoutDirection();
    }

    public static void e(int id, String message, String tag) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(id);
        Log.w(tag, sb.toString());
    }

    public static void f(ReportingEvent event, String adId, String adType) {
        // The timestamp is the wall-clock time when this method runs.
        event.setTimestamp(System.currentTimeMillis());
        event.setAdFormat(adId);
        event.setPlatform(adType);
    }
}
