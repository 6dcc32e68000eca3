/*
 * A kind-selected adapter that implements callback interfaces from several libraries, with the
 * constructor's int choosing the branch in apply and in both bundle decoders. Two fromBundle
 * variants exist because the class implements the Creator interface of two separate media
 * libraries. Each switch has its own case numbers, so one kind value can reach a specific branch
 * in one decoder and the default in the other. The remaining interface methods ignore the kind and
 * forward their argument. The static helpers handle composition updates, string joining and
 * logging.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.text.Editable;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;

import com.applovin.impl.pc_2;
import com.applovin.impl.tl_2;
import com.explorestack.protobuf.adcom.AdcomProto;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.mbridge.msdk.foundation.same.report.l_2;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.smaato.sdk.core.util.fi.Predicate;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.rendering.internal.p_2;
import io.bidmachine.rendering.utils.Executable;

import java.util.Map;

import components.RegistryContainer;
import components.ExtraContract;

public final class b_2 implements Function, Bundleable.Creator,
        TextInputLayout.LengthCounter, Predicate, IInvocationCallbackInvoker,
        com.smaato.sdk.core.util.fi.Function, io.bidmachine.media3.common.Bundleable.Creator, Executable, ExtraContract {
    /**
     * Shared selector for apply and both decoders, whose case numbers (4; 6 and 7; 14) do not
     * overlap.
     */
    public final int b;

    public b_2(int kind) {
        this.b = kind;
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public Object apply(Object arg) {
        switch (b) {
            // Kind 4 casts to tl_2, so any other argument type throws ClassCastException; all
            // other kinds use the generic helper.
            case 4: {
                return com.applovin.impl.sdk.ad.b_2.B((tl_2) arg);
            }
            default: {
                return FunctionUtils.c(arg);
            }
        }
    }

    @Override
    public Object c(RegistryContainer registryContainer) {
        return FirebaseSessionsRegistrar.a(registryContainer);
    }

    @Override
    public boolean test(Object target) {
        // Casts the tested object to a map; a non-map argument throws ClassCastException.
        return ExpirationBasedDnsResourceCache.b((Map<?, ?>) target);
    }

    @Override
    public int countLength(Editable text) {
        return TextInputLayout.a(text);
    }

    @Override
    public void execute(Object arg) {
        p_2 item = (p_2) arg;
        item.f();
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        // Kinds 6 and 7 pick the rating and cue decoders; any other kind, including 14, decodes a
        // track selection override.
        switch (b) {
            case 6: {
                return ThumbRating.b(bundle);
            }
            case 7: {
                return Cue.a(bundle);
            }
            default: {
                return TrackSelectionOverride.a(bundle);
            }
        }
    }

    @Override
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Only kind 14 decodes an ads configuration; kinds 6 and 7, special in the other decoder,
        // fall to the period decoder here.
        switch (b) {
            case 14: {
                return MediaItem.AdsConfiguration.a(bundle);
            }
            default: {
                return Timeline.Period.a(bundle);
            }
        }
    }

    public static SkippableUpdater a(ComposeUiNode.Companion companion, Composer composer, ViewConfiguration viewConfiguration, Composer state, Composer block) {
        // Writes the view configuration into composer through the companion's setter before the
        // block is wrapped.
        Updater.set_impl_2(composer, viewConfiguration, companion.getSetViewConfiguration());

        // Reuse is switched on for the state composer as a side effect; the return value depends
        // only on block.
        state.enableReusing();
        // The updater wraps the block composer.
        return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(block));
    }

    public static l_2 b(String ecpm) {
        return new l_2.b_2(ecpm).a();
    }

    public static Object d(int adDoneValue_eventcount) {
        // Indexes the enum types declared in the descriptor; an index outside the list throws
        // IndexOutOfBoundsException.
        return AdcomProto.getDescriptor().getEnumTypes().get(adDoneValue_eventcount);
    }

    public static String e(String a, String b, String c, String d) {
        // Plain concatenation, where a null argument appears as the text null.
        return a + b + c + d;
    }

    public static String f(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb.toString();
    }

    public static void g(int kind, String message, String tag) {
        StringBuilder sb = new StringBuilder(message);
        // The kind number goes after the message: g(3, "count=", tag) logs "count=3" under tag.
        sb.append(kind);
        pc_2.d(tag, sb.toString());
    }
}
