/*
 * Defers one of two calls that each take an owner, a payload and an int code. Each constructor
 * fixes the case number, so the types that run() casts always match what that constructor stored.
 * The second constructor takes the payload before the int, the reverse of the first.
 */
package androidx.activity;

import android.content.IntentSender;

import com.applovin.impl.a7_2;

public final class j_2 implements Runnable {

    public final int b;

    public final Object d;

    /**
     * Code passed through unchanged to whichever call run() makes.
     */
    public final int c;
    public final Object f;

    public j_2(ComponentActivity$activityResultRegistry$1 owner, int requestCode, IntentSender.SendIntentException payload) {
        this.b = 0;
        this.d = owner;
        this.c = requestCode;
        this.f = payload;
    }

    public j_2(a7_2.a_2 owner, a7_2 payload, int requestCode) {
        this.b = 1;
        this.d = owner;
        this.f = payload;
        this.c = requestCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0: {
                IntentSender.SendIntentException payload = (IntentSender.SendIntentException) this.f;
                ComponentActivity$activityResultRegistry$1.b((ComponentActivity$activityResultRegistry$1) d, this.c, payload);
                return;
            }
            default:
                a7_2.a_2.d((a7_2.a_2) this.d, (a7_2) this.f, this.c);
                return;
        }
    }
}
