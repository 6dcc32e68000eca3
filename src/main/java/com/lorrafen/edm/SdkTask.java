/*
 * Runnable that chooses one SDK call by the int given at construction: 0 runs
 * CrashlyticsUtils.handle, 1 calls g.a, 2 does nothing, and any other value, negatives included,
 * calls E9.c.
 */
package com.lorrafen.edm;

import com.inmobi.media.E9;
import com.vungle.ads.internal.executor.g;

public final class SdkTask implements Runnable {

    public final int type;

    public SdkTask(int i) {
        this.type = i;
    }

    private final void noop() {
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CrashlyticsUtils.handle();
                return;
            case 1:
                g.a();
                return;
            case 2:
                return;
            default:
                E9.c();
                return;
        }
    }
}
