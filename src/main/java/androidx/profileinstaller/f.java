/*
 * Wraps one object and a tag into a task whose run method picks a single no-argument action on
 * that object. Most cases pass the object to a static helper, case 6 calls notifyDataSetChanged on
 * it, and the default case makes a guarded FirebaseMessaging call. The object is cast only when
 * run executes, so a wrong pairing of tag and object shows up then as a ClassCastException.
 */
package androidx.profileinstaller;

import android.content.Context;

import androidx.room.RoomTrackingLiveData;

import com.amazon.device.ads.DTBAdMRAIDController;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.adview.a_2;
import com.applovin.impl.sg_2;
import com.applovin.impl.te_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.fd_2;
import com.ironsource.m1_2;
import com.ironsource.zk_2;
import com.renlarix.sdk.mraid.MraidAdRenderer;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.q_2;
import com.vungle.ads.q_2$b;

public final class f implements Runnable {
    public final int b_5;
    public final Object c;

    /**
     * The object comes first and the tag second, the reverse of the two-object runnables.
     */
    public f(Object obj, int i) {
        this.b_5 = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b_5) {
            case 0:
                ProfileInstallerInitializer.b((Context) this.c);
                break;
            case 1:
                RoomTrackingLiveData.b((RoomTrackingLiveData) this.c);
                break;
            case 2:
                DTBAdMRAIDController.c((DTBAdMRAIDController) this.c);
                break;
            case 3:
                DtbOmSdkSessionManager.g((DtbOmSdkSessionManager) this.c);
                break;
            case 4:
                a_2.v((a_2) this.c);
                break;
            case 5:
                sg_2.k((sg_2) this.c);
                break;
            case 6:
                ((te_2) this.c).notifyDataSetChanged();
                break;
            case 7:
                fd_2.N((fd_2) this.c);
                break;
            case 8:
                m1_2.f((m1_2) this.c);
                break;
            case 9:
                zk_2.h((zk_2) this.c);
                break;
            case 10:
                MraidAdRenderer.b((MraidAdRenderer) this.c);
                break;
            case 11:
                LoadOperationState.a((LoadOperationState) this.c);
                break;
            case 12:
                // The helper is declared on q_2$b but receives the q_2 instance itself.
                q_2$b.b((q_2) this.c);
                break;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.c;
                // f() is called only when the check on field f returns true; otherwise the task
                // ends with no effect.
                if (firebaseMessaging.f.a()) {
                    firebaseMessaging.f();
                }
                break;
        }
    }
}
