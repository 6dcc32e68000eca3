/*
 * Wraps one deferred call as a Runnable that holds an owner, three untyped arguments and a kind.
 * run() uses kind to pick one of three static callbacks and casts the stored slots to match it.
 * Kind 0 hands a transport context, schedule callback and event to DefaultScheduler. Kind 1 passes
 * its slots to tb_2.b in a different order from how they are stored. Every other kind sends a
 * media load event through MediaSourceEventListener.EventDispatcher. A mismatched kind fails with
 * ClassCastException when the task runs.
 */
package app.dispatch;

import android.content.Context;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.tb_2;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Kind is the last constructor parameter even though run() switches on it first.
     */
    public DispatchRunnable(Object owner, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Passes arg1, arg2 and arg3 in their stored order.
                DefaultScheduler.b((DefaultScheduler) owner, (TransportContext) arg1, (TransportScheduleCallback) arg2, (EventInternal) arg3);
                break;
            case 1:
                // Slots are reordered here: arg2 is the Context, arg3 the observer, and arg1 the
                // ViewGroup passed last.
                tb_2.b((tb_2) owner, (Context) arg2, (AppLovinFullscreenAdViewObserver) arg3, (ViewGroup) arg1);
                break;
            // Any kind other than 0 and 1 treats owner as a
            // MediaSourceEventListener.EventDispatcher.
            default:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) owner, (MediaSourceEventListener) arg1, (MediaSource.MediaPeriodId) arg2, (MediaLoadData) arg3);
        }
    }
}
