/*
 * Same pattern as e without a selector: each interface method forwards to one fixed call or
 * accessor, and static helpers build strings, append text to a caller's builder and add string
 * pairs to a list.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.firebase.datatransport.TransportRegistrar;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Function;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.Rating;

import java.util.ArrayList;

import components.ExtraContract;
import components.RegistryContainer;
import versioning.VersionSources;

public final class f implements FeatureManager.Callback, Bundleable.Creator, ExtraContract, VersionSources.Extractor, Executable, io.bidmachine.media3.common.Bundleable.Creator, Function {

    /**
     * symbol is appended as a character, so a("x", 3, ';') gives "x3;".
     */
    public static String a(String parameter, int value, char symbol) {
        return new StringBuilder(parameter).append(value).append(symbol).toString();
    }

    /**
     * A null parameter throws NullPointerException from the StringBuilder constructor; null later
     * arguments become "null".
     */
    public static String d(String parameter, String predicate1, String condition) {
        return new StringBuilder(parameter).append(predicate1).append(condition).toString();
    }

    public static String e(String parameter, boolean value) {
        return new StringBuilder(parameter).append(value).toString();
    }

    /**
     * Returns the builder unfinished; f("a", 1, "b", 2, "c") holds "a1b2c".
     */
    public static StringBuilder f(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    /**
     * Adds one Pair to the raw list, so duplicates and nulls inside the pair are kept; a null list
     * throws NullPointerException.
     */
    public static void g(String first, String second, ArrayList list) {
        list.add(new Pair(first, second));
    }

    /**
     * Mutates the caller's builder in place, in the order first, second, third, and returns
     * nothing.
     */
    public static void h(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    @Override
    public Object apply(Object obj) {
        return ((Param) obj).getName();
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Reads minSdkVersion where e reads targetSdkVersion; a null ApplicationInfo still gives
        // an empty string.
        return applicationInfo != null ? String.valueOf(applicationInfo . minSdkVersion) : "";
    }

    @Override
    public Object create(RegistryContainer container) {
        return TransportRegistrar.a(container);
    }

    /**
     * obj must be an AdProcessCallback; processFillAd is called on it directly.
     */
    @Override
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processFillAd();
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        return PlaybackParameters.a(bundle);
    }

    @Override
    public void onCompleted(boolean error) {
        AppEventsManager$start$1.b(error);
    }

    @Override
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        return  Rating.a(bundle);
    }
}
