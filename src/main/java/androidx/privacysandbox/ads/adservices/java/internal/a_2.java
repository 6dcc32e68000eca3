/*
 * Packs an integer tag and two untyped objects into one callback that can be handed to several
 * unrelated listener interfaces: a future resolver, a consumer, a lazy value, a listener-set
 * event, a task completion listener and hc_2.a_2. Each interface method casts c and d to the types
 * it expects and forwards them, with its own argument, to a static helper. An instance therefore
 * only works through the interface that matches the objects it was built with. Only accept reads
 * the tag.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import async.AsyncResult;

import com.applovin.impl.hc_2;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0_2;
import com.applovin.impl.xq_2;
import com.lorrafen.unity.RateUsHelper;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class a_2 implements CallbackToFutureAdapter.Resolver, hc_2.a_2, ListenerSet.Event, NonNullConsumer, LazyValue, OnCompleteListener {
    /**
     * Read only by accept, where 3 selects the extension parser path and any other value the
     * video-clicks path.
     */
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * The fields are final and set once here, and no method changes them, so calling a method
     * again repeats the same forwarding with the same c and d.
     */
    public a_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // com.applovin.impl.hc_2.a_2
    public void a(Object obj) {
        r0_2.g0((s0_2.a_2) this.c, (xq_2) this.d, (s0_2) obj);
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public void accept(Object obj) {
        // The parse result arrives untyped, so an argument that is not a ParseResult fails here
        // with ClassCastException before the tag is checked.
        ParseResult parseResult = (ParseResult) obj;
        switch (this.b) {
            case 3:
                ExtensionParser.c((Extension.Builder) this.c, (List) this.d, parseResult);
                break;
            default:
                VideoClicksParser.b((VideoClicks.Builder) this.c, (List) this.d, parseResult);
                break;
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer supplied by CallbackToFutureAdapter is passed on with the stored
        // AsyncResult and d, and whatever CoroutineAdapterKt.a returns is handed back as the
        // resolver's result.
        return CoroutineAdapterKt.a((AsyncResult) this.c, this.d, completer);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // Nothing is cached here: each get() calls InternalAd.b again with the same two stored
        // objects.
        return InternalAd.b((InternalAd) this.c, (Waterfall.Result.EstimatedPrice) this.d);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) this.c, (Player.Commands) this.d, (AnalyticsListener) obj);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // The completed Task is forwarded with the stored ReviewManager and Activity; whether it
        // succeeded is not examined here.
        RateUsHelper.onReviewRequestComplete((ReviewManager) this.c, (Activity) this.d, task);
    }
}
