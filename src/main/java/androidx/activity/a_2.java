/*
 * Gathers several unrelated callbacks and static helpers into one class. An instance can act as an
 * interpolator, a function, two bundle-restoring creators, a listener event and a feature-manager
 * callback, and each of these forwards to a static method elsewhere. Only the media3 fromBundle
 * reads the int given to the constructor, so the other callbacks behave the same for every
 * instance. The static helpers are independent of each other and keep no state.
 */
package androidx.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.collection.MutableVector;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.applovin.impl.sj_2;
import com.applovin.impl.tl_2;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.gms.internal.ads.zzea;
import com.ironsource.mediationsdk.logger.IronLog;

import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.x_2;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import registry.ClassEntry;

public final class a_2 implements Interpolator, Function, Bundleable.Creator,
        io.bidmachine.media3.common.Bundleable.Creator, ListenerSet.Event, FeatureManager.Callback {

    /**
     * Selector fixed at construction; in the media3 fromBundle, 13 restores an ad group and any
     * other value restores a track selection override.
     */
    public final int b;

    public a_2(int type) {
        this.b = type;
    }

    /**
     * Computes (scale - f5*f6) * offset; for example, inputs (2, 3, 10, 0.5) give (10 - 6) * 0.5 =
     * 2.
     */
    public static float a(float f5, float f6, float scale, float offset) {
        return (scale - (f5 * f6)) * offset;
    }

    /**
     * One step of a hash combine: adds the long's hash (its high and low 32 bits XORed) to seed,
     * then multiplies, wrapping on int overflow; value 5, seed 1, multiplier 31 gives (5 + 1) * 31
     * = 186.
     */
    public static int b(int seed, int multiplier, long value) {
        return (Long.hashCode(value) + seed) * multiplier;
    }

    /**
     * Same combine step for a boolean, whose hash is 1231 for true and 1237 for false, so seed 0
     * and multiplier 31 with true gives 38161.
     */
    public static int c(int seed, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + seed) * multiplier;
    }

    /**
     * Converts the duration to milliseconds before passing it on, so 2 seconds becomes 2000;
     * TimeUnit saturates at Long.MAX_VALUE instead of overflowing.
     */
    public static sj_2 d(String name, long value, TimeUnit timeUnit) {
        return sj_2.a(name, Long.valueOf(timeUnit.toMillis(value)));
    }

    /**
     * Counts from the end: 1 removes the last element, so on a vector of size 3 it removes index
     * 2; 0, or a value above the size, is out of range.
     */
    public static Object e(MutableVector mutableVector, int indexFromEnd) {
        return mutableVector.removeAt(mutableVector.getSize() - indexFromEnd);
    }

    /**
     * Appends to the caller's builder, so the returned string includes any text the builder
     * already held, and the builder stays modified.
     */
    public static String f(StringBuilder sb, int first, char second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Builds a new mutable map that holds exactly one entry.
     */
    public static HashMap g(Class key, ClassEntry value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }

    public static void h(SharedPreferences sharedPref, String key, String value) {
        SharedPreferences.Editor edit = sharedPref.edit();
        // apply() updates the in-memory values at once and writes to disk in the background, so no
        // success or failure is reported.
        edit.putString(key, value).apply();
    }

    public static void i(String suffix, String prefix, String tag) {
        // The logged message is prefix followed by suffix, the reverse of the parameter order, and
        // a null suffix is written as the text null.
        zzea.zzf(tag, prefix.concat(String.valueOf(suffix)));
    }

    public static void j(StringBuilder sb, String str, IronLog ironLog) {
        sb.append(str);
        ironLog.verbose(sb.toString());
    }

    @Override
    public final float getInterpolation(float f5) {
        return Transition.a(f5);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The argument must be a tl_2, or the cast throws ClassCastException.
        return com.applovin.impl.sdk.ad.b_2.x((tl_2) obj);
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Only 13 picks the ad-group decoder; every other selector falls through to the track
        // selection override.
        switch (this.b) {
            case 13:
                return AdPlaybackState.AdGroup.a(bundle);
            default:
                return DefaultTrackSelector.SelectionOverride.a(bundle);
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        return ExoPlaybackException.a(bundle);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        x_2.w((Player.Listener) obj);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        InstrumentManager.c(z);
    }
}
