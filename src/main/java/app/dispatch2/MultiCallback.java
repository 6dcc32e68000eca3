/*
 * Acts as one callback object for several unrelated interfaces, storing two operands at
 * construction and reading them according to which interface method is invoked and, for accept and
 * invoke, according to kind. accept passes the pair to a VAST parser along with a parse result;
 * create wraps a component factory in a trace section; execute hands the pair to the uploader;
 * invoke delivers an analytics event to a listener. Every method casts first and second without
 * checks, so callers must build it with the operand types of the method that will be called.
 */
package app.dispatch2;

import android.os.Trace;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.VideoSize;

import java.util.List;

import components.ComponentSpec;
import components.ExtraContract;
import components.RegistryContainer;

/**
 * Shared callback; {@code kind} selects which call is made with the two stored values.
 */
public final class MultiCallback implements ExtraContract, SynchronizationGuard.CriticalSection, ListenerSet.Event, NonNullConsumer, io.bidmachine.media3.common.util.ListenerSet.Event {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The first parameter becomes kind, whatever its name says; ComponentWrapper passes 0 with a
     * name and a spec, a pairing that works only for create.
     */
    public MultiCallback(int priority, Object arg1, Object arg2) {
        this.kind = priority;
        this.first = arg1;
        this.second = arg2;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            // Kinds 3 and 4 use the ad and creative builders; every other kind, including the 0
            // used for component wrapping, expects two lists.
            case 3:
                AdParser.c((Ad.Builder) first, (List) second, (ParseResult) value);
                break;
            case 4:
                CreativeParser.c((Creative.Builder) first, (List) second, (ParseResult) value);
                break;
            default:
                VerificationParser.d((List) first, (List) second, (ParseResult) value);
                break;
        }
    }

    @Override
    public Object create(RegistryContainer container) {
        String str = (String) first;
        ComponentSpec component = (ComponentSpec) second;
        try {
            // Trace the wrapped factory under the component's name
            Trace.beginSection(str);
            // The finally block closes the section even when the factory throws, so begin and end
            // calls stay paired on this thread.
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public Object execute() {
        return Uploader.a((Uploader) first, (TransportContext) second);
    }

    @Override
    public void invoke(Object listener) {
        // Kind 2 goes to the exoplayer2 collector with an exception, 6 to the media3 collector
        // with a video size, and any other kind to the media3 collector with device info.
        switch (kind) {
            case 2:
                DefaultAnalyticsCollector.f0((AnalyticsListener.EventTime) first, (Exception) second, (AnalyticsListener) listener);
                break;
            case 6:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.v((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) first, (VideoSize) second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener);
                break;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.n((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) first, (DeviceInfo) second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener);
                break;
        }
    }
}
