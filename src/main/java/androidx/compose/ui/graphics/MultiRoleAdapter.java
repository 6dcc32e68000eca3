/*
 * Gathers many single-method callback implementations into one final class. The kind set at
 * construction chooses the branch in apply, fromBundle, accept and execute, and the other
 * interface methods ignore it. Each method either forwards its argument to one static helper or
 * casts it and makes one listener call. Kind is the only state, so instances can be shared and
 * called in any order. Static helpers sit alongside for size and hash arithmetic, parcel reading,
 * settings lookup, single-entry maps and class-name appending.
 */
package androidx.compose.ui.graphics;

import android.os.Bundle;
import android.os.Parcel;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.applovin.impl.a7_2;
import com.applovin.impl.fo_2;
import com.applovin.impl.hc_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.qh_2;
import com.applovin.impl.r4_2;
import com.applovin.impl.tl_2;
import com.explorestack.protobuf.CodedOutputStream;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import components.DependencyContainer;
import components.ExtraContract;
import contract.DispatchContract;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.HeartRating;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.ThumbRating;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;

import java.util.HashMap;
import java.util.List;

public final class MultiRoleAdapter
        implements Interpolator, hc_2.a_2, o2_2.a_2, Function, r4_2, Bundleable.Creator, CheckedFunction,
        Executable, io.bidmachine.media3.common.Bundleable.Creator, ListenerSet.Event, Consumer, DispatchContract,
        io.bidmachine.rendering.utils.Executable, ExtraContract {

    // Selects which behaviour the shared interface methods perform.
    public final int kind;

    public MultiRoleAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Adds three byte counts to the varint size of value. For example, value 300 takes 2 bytes, so
     * with 1, 4 and 0 the result is 7.
     */
    public static int uint32SizePlus(int value, int first, int second, int third) {
        return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third;
    }

    /**
     * Offsets the hash before scaling, in int arithmetic that wraps on overflow. For example, hash
     * 5, offset 2 and multiplier 31 give 217.
     */
    public static int mixHash(List list, int offset, int multiplier) {
        return (list.hashCode() + offset) * multiplier;
    }

    // Reads the wrapper binder from the reply and recycles the parcel.
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        // The binder must be read before recycle, because a recycled parcel cannot be read again.
        // The caller must not use the parcel after this call.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static com.mbridge.msdk.setting.g lookupSetting(com.mbridge.msdk.setting.h provider) {
        return provider.d(com.mbridge.msdk.foundation.controller.c.n().b());
    }

    /**
     * Returns a new mutable map on each call. HashMap accepts a null key or value, so either is
     * stored as given.
     */
    public static HashMap singleEntryMap(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * getName gives the binary name, so a nested class appears as Outer$Inner before the suffix.
     */
    public static void appendClassName(Class type, StringBuilder builder, String suffix) {
        builder.append(type.getName());
        builder.append(suffix);
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Kind 6 expects a tl_2, kind 12 a String and every other kind a Track. A mismatched
        // argument throws ClassCastException.
        switch (this.kind) {
            case 6:
                return com.applovin.impl.sdk.ad.b_2.R((tl_2) obj);
            case 12:
                return RegistryXmlParser.b((String) obj);
            default:
                return Mp4Extractor.b((Track) obj);
        }
    }

    @Override // com.applovin.impl.hc_2.a_2
    public void a(Object obj) {
        ((qh_2.c) obj).b();
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float progress) {
    	// The progress goes to Transition.b as given, without clamping here.
    	return Transition.b(progress);
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Kind 14 delegates to HeartRating.b, and every other kind delegates to ThumbRating.b with
        // the same bundle.
        switch (kind) {
            case 14:
                return HeartRating.b(bundle);
            default:
                return ThumbRating.b(bundle);
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        return StarRating.b(bundle);
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(Object obj) {
        // Kind 7 casts the argument to a7_2.a_2 before calling it, and every other kind hands the
        // object uncast to o_2.a.
        switch (this.kind) {
            case 7:
                ((a7_2.a_2) obj).a();
                return;
            default:
                io.bidmachine.media3.exoplayer.source.o_2.a(obj);
                return;
        }
    }

    /**
     * As a ListenerSet event, invoke receives each registered listener in turn and reports the
     * first rendered frame to it.
     */
    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override // components.ExtraContract
    public Object create(DependencyContainer container) {
    	// The component is built from the container through FirebaseSessionsRegistrar.d.
    	return FirebaseSessionsRegistrar.d(container);
    }

    @Override // com.applovin.impl.o2_2.a_2
    public o2_2 a(Bundle bundle) {
    	return fo_2.d.b(bundle);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        // Kind 13 treats the argument as an AdProcessCallback and processes its destroy, and every
        // other kind casts it to h.
        switch (this.kind) {
            case 13:
                ((AdProcessCallback) obj).processDestroy();
                return;
            default:
                ((io.bidmachine.rendering.internal.h) obj).b();
                return;
        }
    }
}
