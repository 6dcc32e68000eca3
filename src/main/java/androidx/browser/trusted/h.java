/*
 * One class implements many single-method callback interfaces, and the int given to its
 * constructor picks where a multi-branch callback forwards. Each interface method either forwards
 * its argument no matter the kind, or switches on the kind with one explicit case and a default
 * branch. Every kind other than the listed one therefore falls to the default. The static helpers
 * do not use the field: they do size arithmetic, string concatenation, a logging call and a string
 * comparison.
 */
package androidx.browser.trusted;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.applovin.impl.tl_2;
import com.bytedance.sdk.component.adexpress.dynamic.AlY.qsH;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.mbridge.msdk.foundation.tools.o0_2;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.StarRating;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.SampleQueue;
import io.bidmachine.rendering.internal.o_2;
import io.bidmachine.rendering.utils.Executable;

import java.util.concurrent.ScheduledExecutorService;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.api.SDKConfigAPiClient;

import components.ExtraContract;
import components.RegistryContainer;
import components.ValueHolder;

public final class h implements Interpolator, CheckedFunction, Function, Bundleable.Creator,
        Consumer, Executable, SDKConfigAPiClient.AtomConfigListener, ExtraContract {
    /**
     * Selects the branch in apply, c, accept and fromBundle; it is final, so an instance routes
     * the same way for its whole life.
     */
    public final int b;

    public h(int kind) {
        this.b = kind;
    }

    @Override
    public void onAtomValueFetched(Boolean success) {
        HyBid.a(success);
    }

    @Override
    public float getInterpolation(float x) {
        return Transition.g(x);
    }

    @Override
    public Object apply(Object arg) {
        // Kind 3 goes to the checked-function helper; any other kind, for example 0, casts the
        // argument to tl_2 and throws ClassCastException when it has another type.
        switch (b) {
            case 3: {
                return CheckedFunctionUtils.c(arg);
            }
            default: {
                return com.applovin.impl.sdk.ad.b_2.P((tl_2) arg);
            }
        }
    }

    @Override
    public Object c(RegistryContainer registryContainer) {
        switch (b) {
            case 14: {
                // reading the field makes sure ExecutorsRegistrar is initialized
                final ValueHolder<ScheduledExecutorService> generalKile = ExecutorsRegistrar.a;
                // The returned singleton does not depend on the registry container argument.
                return shared.SharedInstance.INSTANCE;
            }
            default: {
                return FirebaseSessionsRegistrar.e(registryContainer);
            }
        }
    }

    @Override
    public void accept(Object arg) {
        switch (b) {
            // Kind 10 expects a DRM event dispatcher; every other kind expects a SampleQueue.c, so
            // a mismatched argument throws ClassCastException.
            case 10: {
                ((DrmSessionEventListener.EventDispatcher) arg).drmKeysLoaded();
                break;
            }
            default: {
                SampleQueue.a((SampleQueue.c) arg);
                break;
            }
        }
    }

    @Override
    public void execute(Object arg) {
        // execute ignores the kind field, and the cast throws ClassCastException for any argument
        // that is not o_2.
        o_2 item = (o_2) arg;
        item.m();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (b) {
            // Kind 8 decodes a format; every other kind decodes a star rating.
            case 8: {
                return Format.a(bundle);
            }
            default: {
                return StarRating.b(bundle);
            }
        }
    }

    public static int a(int prefixSize, int messageCount, int messageSize, int fixedSize) {
        // Adds the varint length of the prefix to three other sizes: prefixSize 200 takes 2 bytes,
        // so a(200, 1, 10, 4) returns 2+1+10+4 = 17.
        return CodedOutputStream.computeUInt32SizeNoTag(prefixSize) + messageCount + messageSize + fixedSize;
    }

    public static String d(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static int b(int base, int offset, int scale, int extra, int multiplier) {
        // Example: b(2, 3, 4, 1, 10) gives ((2+3)*4+1)*10 = 210; large inputs wrap silently on int
        // overflow.
        return ((base + offset) * scale + extra) * multiplier;
    }

    public static void e(String format, String level, String module) {
        // The message is format followed by level, and module goes in as the first argument.
        o0_2.a(module, new StringBuilder(format).append(level).toString());
    }

    public static boolean f(qsH state, String target) {
        // TextUtils.equals treats two nulls as equal, so a null target matches a null result of
        // the chained lookup; a null state throws NullPointerException.
        return TextUtils.equals(state.nc().Sg(), target);
    }
}
