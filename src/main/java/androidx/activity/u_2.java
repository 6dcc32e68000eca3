/*
 * Back-gesture callback whose stored case number decides who handles it: 0 forwards to the
 * dispatcher's action, and any other value goes to the InMobi ad activity.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import com.inmobi.ads.rendering.InMobiAdActivity;

import functions.Action;

public final class u_2 implements OnBackInvokedCallback {

    /**
     * Fixed at construction; only 0 selects the dispatcher path.
     */
    public final int a;
    public final Object b;

    public u_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    public final void onBackInvoked() {
        switch (this.a) {
            case 0:
                OnBackPressedDispatcher.Api33Impl.a((Action) this.b);
                return;
            default:
                InMobiAdActivity.a((InMobiAdActivity) this.b);
                return;
        }
    }
}
