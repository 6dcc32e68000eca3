// Stand-in for the HyBid (Verve) SDK's HyBid (not rebuilt): keeps the app token it is started with
// and its test mode, and reports the initialisation as finished on the main thread.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class HyBid {

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static volatile String appToken;
    public static volatile boolean testMode;

    private HyBid() {
    }

    public static void initialize(String token, Application application, InitialisationListener listener) {
        appToken = token;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialisationFinished(true));
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
