/*
 * Holds three untyped objects and serves three unrelated callback interfaces. Each entry point
 * casts the same fields to different types, so an instance works only through the interface its
 * creator built it for. execute runs as a SynchronizationGuard critical section, a(value) adds the
 * incoming value as a fourth argument, and get acts as a lazy value.
 */
package app.dispatch;

import com.applovin.impl.hc_2;
import com.applovin.impl.nc_2;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0_2;
import com.applovin.impl.ud_2;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.utils.lazy.LazyValue;

public final class GuardedTask implements SynchronizationGuard.CriticalSection, hc_2.a_2, LazyValue {

    public final Object owner;
    public final Object target;
    public final Object payload;

    public GuardedTask(Object owner, Object target, Object payload) {
        this.owner = owner;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Runs inside the guard's critical section when passed to SynchronizationGuard and returns
     * whatever DefaultScheduler.a returns.
     */
    @Override
    public Object execute() {
        return DefaultScheduler.a((DefaultScheduler) owner, (TransportContext) target, (EventInternal) payload);
    }

    @Override
    public void a(Object value) {
        // The incoming value is appended as the last argument after the three stored fields.
        r0_2.o((s0_2.a_2) owner, (nc_2) target, (ud_2) payload, (s0_2) value);
    }

    @Override
    public Object get() {
        return io.bidmachine.ads.networks.gam_dynamic.b_2.d((io.bidmachine.ads.networks.gam_dynamic.b_2) owner, (NetworkAdUnit) target, (InternalAd) payload);
    }
}
