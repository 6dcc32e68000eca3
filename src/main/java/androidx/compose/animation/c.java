/*
 * A kind-selected adapter whose int picks the decoder in three bundle-decoding methods, each
 * switch with its own case numbers and a default branch. The other interface methods ignore the
 * kind. One registers a rollouts subscriber from a deferred provider, one converts its argument to
 * a string, one maps a double through a color-space function, and one signals a load success. A
 * second constructor fixes the kind at 15 whatever its argument. Static helpers build relative
 * layout parameters, append values to a builder, and read the local density inside a new
 * replaceable group.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.applovin.impl.ki_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.po;
import com.applovin.impl.r3_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.Function;
import io.bidmachine.media3.common.MediaItem;

import conversion.DoubleToLong;

import deferred.DeferredValue;
import deferred.ValueProvider;

import rollouts.RolloutsRegistry;

import components.RegistryContainer;
import components.ExtraContract;

public final class c implements DoubleFunction, o2_2.a_2, Bundleable.Creator, Executable,
        Function, io.bidmachine.media3.common.Bundleable.Creator, DeferredValue.Handler, ExtraContract {
    public final int b;

    public c(int kind) {
        this.b = kind;
    }

    @Override
    public o2_2 a(Bundle bundle) {
        // Kinds 4 and 5 have their own decoders; every other kind uses the third.
        switch (b) {
            case 4: {
                return ki_2.c(bundle);
            }
            case 5: {
                return po.b(bundle);
            }
            default: {
                return r3_2.b(bundle);
            }
        }
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        // Kind 7 decodes a timeline and kind 8 a cue group; every other kind decodes track
        // selection parameters.
        switch (b) {
            case 7: {
                return Timeline.a(bundle);
            }
            case 8: {
                return CueGroup.a(bundle);
            }
            default: {
                return TrackSelectionParameters.fromBundle(bundle);
            }
        }
    }

    @Override
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        switch (b) {
            case 13: {
                return MediaItem.ClippingConfiguration.a(bundle);
            }
            default: {
                return io.bidmachine.media3.common.Timeline.Window.a(bundle);
            }
        }
    }

    @Override
    public Object c(RegistryContainer registryContainer) {
        return FirebaseSessionsRegistrar.b(registryContainer);
    }

    @Override
    public void b(ValueProvider rolloutsProvider) {
        // get() is called only when the handler runs, so the registry is resolved at that point.
        // The subscriber is registered before the log check, which prints only when debug level
        // (3) is enabled for the tag.
        RolloutsRegistry var = (RolloutsRegistry) rolloutsProvider.get();
        var.registerSubscriber();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override
    public Object apply(Object arg) {
        // A null argument throws NullPointerException.
        return arg.toString();
    }

    public c(DoubleToLong doubleToLong) {
        // Kind 15 matches no case in any switch here, so every switch takes its default branch.
        this.b = 15;
    }

    public static RelativeLayout.LayoutParams d(int width, int height, int x) {
        RelativeLayout.LayoutParams result = new RelativeLayout.LayoutParams(width, height);
        // x is added as a rule verb with no anchor, such as RelativeLayout.CENTER_IN_PARENT.
        result.addRule(x);
        return result;
    }

    public static void f(String urlHash, int hashEnd, RelativeLayout.LayoutParams baseParams, int position) {
        // The anchor id is the hash of the text after hashEnd: for "abc123" with hashEnd 3 it is
        // "123".hashCode(). A hashEnd beyond the length throws StringIndexOutOfBoundsException.
        baseParams.addRule(position, urlHash.substring(hashEnd).hashCode());
    }

    public static void g(StringBuilder sb, int bannerIndex, String body, int replaceTo, String clientResponse) {
        // Appends the four values in order with no separators, changing the caller's builder.
        sb.append(bannerIndex);
        sb.append(body);
        sb.append(replaceTo);
        sb.append(clientResponse);
    }

    @Override
    public double invoke(double d) {
        return ColorSpaces.a(d);
    }

    @Override
    public void execute(Object iab) {
        ((AdProcessCallback) iab).processLoadSuccess();
    }

    public static Object e(androidx.compose.runtime.Composer composer, int i) {
        // Opens a replaceable group keyed by i and leaves it open, so the caller must end it after
        // using the returned density.
        composer.startReplaceableGroup(i);
        return composer.consume(CompositionLocalsKt.getLocalDensity());
    }
}
