/*
 * Defers a three-object call selected by an index. Two constructors fix the index for their own
 * case, and one general constructor takes it explicitly. run casts the stored slots to the types
 * the case expects and passes them to one static method, reordering them per case rather than
 * always using first, second, third order.
 */
package androidx.room;

import android.os.Handler;

import com.applovin.impl.kb_2;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.inmobi.media.N1;
import com.inmobi.media.T1;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.pangle.PangleRewardedVideoAdListener;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;

public final class TripleArgRunnable implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int caseIndex;

    // SdkProperties case 3
    public TripleArgRunnable(IUnityAdsInitializationListener listener, UnityAds.UnityAdsInitializationError error, String message) {
        this.caseIndex = 3;
        this.firstArg = listener;
        this.secondArg = error;
        this.thirdArg = message;
    }

    /**
     * The third parameter is stored in secondArg and the second in thirdArg. For example, new
     * TripleArgRunnable(target, "sql", args, 0) leaves thirdArg as "sql" and secondArg as args,
     * which case 0 passes as h(target, "sql", args).
     */
    public TripleArgRunnable(Object first, Object third, Object second, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = first;
        this.thirdArg = third;
        this.secondArg = second;
    }

    // PangleAdapter case 2
    public TripleArgRunnable(String placementId, PAGRewardedRequest request, PangleRewardedVideoAdListener listener) {
        // The placement id goes into thirdArg and the request into firstArg. Case 2 reads them
        // back so that PangleAdapter.e gets placementId, request and listener in its parameter
        // order.
        this.caseIndex = 2;
        this.thirdArg = placementId;
        this.firstArg = request;
        this.secondArg = listener;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                QueryInterceptorDatabase.h((QueryInterceptorDatabase) this.firstArg, (String) this.thirdArg, (Object[]) this.secondArg);
                return;
            case 1:
                kb_2.d((kb_2) this.firstArg, (com.applovin.impl.sdk.ad.b_2) this.thirdArg, (Runnable) this.secondArg);
                return;
            case 2:
                PangleAdapter.e((String) this.thirdArg, (PAGRewardedRequest) this.firstArg, (PangleRewardedVideoAdListener) this.secondArg);
                return;
            case 3:
                SdkProperties.a((IUnityAdsInitializationListener) this.firstArg, (UnityAds.UnityAdsInitializationError) this.secondArg, (String) this.thirdArg);
                return;
            case 4:
                T1.a((N1) this.firstArg, (T1) this.thirdArg, (Handler) this.secondArg);
                return;
            // Any index above 4 or below 0 comes here. thirdArg must then hold the EventListener
            // and firstArg the notifications object.
            default:
                RewardedAdEventListenerNotifications.k((EventListener) this.thirdArg, (RewardedAdEventListenerNotifications) this.firstArg, (Throwable) this.secondArg);
                return;
        }
    }
}
