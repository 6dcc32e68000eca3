/*
 * Implements many callback, factory and predicate interfaces with one class whose int b chooses
 * the branch in a(Bundle) and apply; every other interface method ignores b. Static helpers
 * alongside compute a float expression, read the clock and build strings by concatenation.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.applovin.impl.b5_2;
import com.applovin.impl.m6_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.of_2;
import com.applovin.impl.xa_2;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.firebase.datatransport.TransportRegistrar;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.TrackingParser;

import io.bidmachine.AdRequest;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.MediaParserExtractorAdapter;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Date;

import components.ExtraContract;
import components.RegistryContainer;
import versioning.VersionSources;

public final class e implements o2_2.a_2, xa_2.a_2, FeatureManager.Callback, Bundleable.Creator, Id3Decoder.FramePredicate, Function, CheckedFunction, ExtraContract, VersionSources.Extractor, LazyValue, io.bidmachine.media3.common.Bundleable.Creator, ProgressiveMediaExtractor.Factory, Predicate {
    /**
     * Only a(Bundle) and apply read it; 5 and 11 select their own branch there, and any other
     * value takes the default.
     */
    public final int b;

    public e(int i2) {
        this.b = i2;
    }

    /**
     * Computes (f3*f2 + f4)*f5; for 2, 3, 1, 4 that is (6 + 1) * 4 = 28.
     */
    public static float d(float f2, float f3, float f4, float f5) {
        return (((f3 * f2) + f4) * f5);
    }

    public static long e() {
        return new Date().getTime();
    }

    /**
     * Runtime class name plus value, so an Integer with "x" gives "java.lang.Integerx"; a null
     * value makes concat throw NullPointerException.
     */
    public static String f(Number number, String value) {
        return number.getClass().getName().concat(value);
    }

    /**
     * g("a", 1, "b", 2, "c") gives "a1b2c"; a null left throws NullPointerException from the
     * StringBuilder constructor.
     */
    public static String g(String left, int middle, String back, int middle2, String back2) {
        return new StringBuilder(left).append(middle).append(back).append(middle2).append(back2).toString();
    }

    /**
     * Returns the builder unfinished so the caller can keep appending; h(5, "t=", "ms") holds
     * "t=5ms".
     */
    public static StringBuilder h(long value, String left, String back) {
        return new StringBuilder(left).append(value).append(back);
    }

    /**
     * Unlike g, left goes through append, so a null left becomes the text "null" instead of
     * throwing.
     */
    public static StringBuilder i(String left, String back) {
        return new StringBuilder().append(left).append(back);
    }

    @Override
    public o2_2 a(Bundle bundle) {
        // b equal to 5 uses b5_2.b; every other b, including 11, uses m6_2.f.b.
        switch (b) {
            case 5: {
                return b5_2.b(bundle);
            }

            default:
                return m6_2.f.b(bundle);
        }
    }

    @Override
    public Object apply(Object obj) {

        // With b 11 obj must be DisplayMetrics; otherwise it must be a String, or the cast throws
        // ClassCastException.
        switch (b) {
            case 11: {
                return UIUtils.b((DisplayMetrics) obj);
            }
            default:
                return TrackingParser.a((String) obj);
        }
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo gives an empty string; otherwise targetSdkVersion as decimal
        // text.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object create(RegistryContainer registryContainer) {
        return TransportRegistrar.b(registryContainer);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // A new adapter bound to the given playerId is made on each call.
        return new MediaParserExtractorAdapter(playerId);
    }

    @Override
    public boolean evaluate(int i2, int i3, int i4, int i5, int i6) {
        return Id3Decoder.a(i2, i3, i4, i5, i6);
    }
    /**
     * The exoplayer2 creator rebuilds a PlaybackException from the bundle; the media3 fromBundle
     * below builds a Player.PositionInfo instead.
     */
    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        return new PlaybackException(bundle);
    }

    @Override
    public Object get() {
        return AdRequest.i();
    }

    @Override
    public void onCompleted(boolean z) {
        AppEventsManager$start$1.f(z);
    }

    @Override
    public boolean test(Object obj) {
        return Report.b((Param) obj);
    }

    /**
     * Same five-int shape as evaluate but for a different interface, so it forwards to of_2.f
     * instead of Id3Decoder.a.
     */
    @Override
    public boolean a(int i2, int i3, int i4, int i5, int i6) {
        return of_2.f(i2, i3, i4, i5, i6);

    }

    @Override
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        return Player.PositionInfo.a(bundle);
    }
}
