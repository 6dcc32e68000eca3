/*
 * Listener that runs once a context is attached to an activity; the stored case number picks which
 * setup routine receives the activity and the new context.
 */
package androidx.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class f implements OnContextAvailableListener {

    public final int a;
    public final ComponentActivity b;

    public f(ComponentActivity target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context ctx) {
        // 0 uses the ComponentActivity routine; any other value casts to FragmentActivity, which
        // throws if the activity is not one.
        switch (this.a) {
            case 0:
                ComponentActivity.b(b, ctx);
                return;
            default:
                FragmentActivity.g((FragmentActivity) b, ctx);
                return;
        }
    }
}
